/*
 * Checks getScaledUrl, which appends an x-oss-process resize step built from the mode, width and
 * height to http and https URLs, joining it with & when a query is already present and with ?
 * otherwise. Local paths, and URLs that already carry x-oss-process, come back unchanged.
 */
package com.baijiayun.livebase.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AliCloudImageUtilTest {

    @Test
    public void onlyPlainWebImagesGetAResizeStep() {
        assertEquals("https://img.example/a.png?x-oss-process=image/resize,m_lfit,w_1080,h_1080",
                AliCloudImageUtil.getScaledUrl("https://img.example/a.png", "m_lfit", 1080, 1080));
        assertEquals("http://img.example/a.png?v=2&x-oss-process=image/resize,m_mfit,w_300,h_300",
                AliCloudImageUtil.getScaledUrl("http://img.example/a.png?v=2", "m_mfit", 300, 300));
        assertEquals("/sdcard/a.png", AliCloudImageUtil.getScaledUrl("/sdcard/a.png", "m_mfit", 300, 300));
        String processed = "https://img.example/a.png?x-oss-process=image/resize,m_lfit,w_10,h_10";
        assertEquals(processed, AliCloudImageUtil.getScaledUrl(processed, "m_mfit", 300, 300));
    }
}
