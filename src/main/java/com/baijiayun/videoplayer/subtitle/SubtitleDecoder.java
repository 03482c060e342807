package com.baijiayun.videoplayer.subtitle;

import java.io.IOException;
import java.io.InputStream;

public interface SubtitleDecoder {
    /**
     * Reads the whole stream and closes it.
     */
    Subtitle decode(InputStream inputStream) throws IOException;
}
