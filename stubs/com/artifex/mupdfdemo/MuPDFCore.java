// Stand-in for the MuPDF renderer (not served): opens a PDF file and counts its pages; no rendering.
package com.artifex.mupdfdemo;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private final int pages;

    public MuPDFCore(Context context, String filename) throws Exception {
        File file = new File(filename);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), filename);
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF: " + filename);
        }
        Matcher m = PAGE.matcher(text);
        int n = 0;
        while (m.find()) {
            n++;
        }
        pages = n;
    }

    public int countPages() {
        return pages;
    }

    // The whole file is read in the constructor, so there is no open document to release.
    public void onDestroy() {
    }
}
