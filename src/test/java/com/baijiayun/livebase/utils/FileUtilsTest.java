/*
 * Checks FileUtils' extension tests and its file-tree helpers, working inside a JUnit
 * TemporaryFolder that is removed after each test.
 */
package com.baijiayun.livebase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void coursewareKindsAreToldByExtensionFromANameOrABareExtension() {
        // Extension matching ignores case and also accepts a bare extension, with or without the
        // dot; a null name gives false.
        assertTrue(FileUtils.checkPreviewFileValid("Lesson 1.PPTX"));
        assertTrue(FileUtils.checkPreviewFileValid("pdf"));
        assertFalse(FileUtils.checkPreviewFileValid("clip.mp4"));
        assertTrue(FileUtils.isImageFile(".JPG"));
        assertFalse(FileUtils.isImageFile(null));
        assertTrue(FileUtils.checkStaticFilePathValid("/sdcard/a/b.png"));
        assertFalse(FileUtils.checkStaticFilePathValid("/sdcard/a/b.mp3"));
    }

    @Test
    public void treesAreMeasuredAndDeletedWholeAndTextIsInsertedInPlace() throws Exception {
        File dir = folder.newFolder("signal");
        File sub = new File(dir, "page");
        assertTrue(sub.mkdir());
        Files.write(new File(dir, "a.bin").toPath(), new byte[10]);
        File log = new File(sub, "log.txt");
        Files.write(log.toPath(), "HEADBODY".getBytes(StandardCharsets.UTF_8));

        // insert writes "-x-" at byte offset 4 and shifts the rest of the file right instead of
        // overwriting it.
        FileUtils.insert(log.getAbsolutePath(), 4, "-x-");
        assertEquals("HEAD-x-BODY", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        // 21 is the 10 bytes of a.bin plus the 11 bytes of log.txt after the insert, counted
        // through the subfolder, so this check must run after insert.
        assertEquals(21, FileUtils.sizeOfDirectory(dir));

        // Deleting twice and deleting null both return without throwing, and the first call
        // removes the whole tree, subfolder included.
        FileUtils.safeDeleteFile(dir);
        FileUtils.safeDeleteFile(dir);
        FileUtils.safeDeleteFile(null);
        assertFalse(dir.exists());
    }
}
