/*
 * Decides by extension alone, ignoring case, whether a path names an audio file.
 */
package com.bratevo.app.chargingwizard.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按扩展名判断媒体文件类型
 */
public class MediaFile {
    private static final List<String> AUDIO_TYPES = Arrays.asList("mp3", "m4a", "wav", "amr", "awb", "wma", "ogg", "aac", "flac", "mid", "midi");

    public static boolean isAudioFileType(String path) {
        // song.MP3 matches as mp3; noext has no dot, so the result is false; in a.b/c the tested
        // text is b/c, so the result is false.
        int dot = path.lastIndexOf('.');
        return dot >= 0 && AUDIO_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
