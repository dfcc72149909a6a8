/*
 * Builds the whole request body in memory, posts it with HttpURLConnection and parses the JSON
 * answer with Gson into an UploadResponse. Fields live in an insertion-ordered map, so they are
 * written in the order first added, and a repeated name keeps its first position but takes the
 * last value. Every I/O or parsing failure becomes an UploadResponse with ERRCODE 1 instead of an
 * exception.
 */
package com.seldenor.photo;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import parser.UploadResponse;

/**
 * A multipart/form-data upload. The fields are sent with every finish(); the files go with the
 * next finish() only, so one utility can post several files one request at a time.
 */
public class MultipartUtility {
    public static final int TYPE_IMAGE_UPLOAD = 1;
    private static final String BOUNDARY = "----SeldenorUpload";
    private final String url;
    private final Map<String, String> fields = new LinkedHashMap<>();
    /**
     * Each entry pairs the part name with its File, and finish clears them once the body is built.
     */
    private final List<Object[]> files = new ArrayList<>();

    /** type: what is uploaded; only images (TYPE_IMAGE_UPLOAD) are. */
    public MultipartUtility(String url, int type) {
        this.url = url;
    }

    public void addField(String name, String value) {
        fields.put(name, value);
    }

    public void addImageFile(String name, File file) {
        files.add(new Object[]{name, file});
    }

    /** Posts the fields and the files added since the last finish, and reads the answer. */
    public UploadResponse finish() {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (Map.Entry<String, String> field : fields.entrySet())
                write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n" + field.getValue() + "\r\n");
            for (Object[] file : files) {
                File picture = (File) file[1];
                write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file[0] + "\"; filename=\"" + picture.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                body.write(Files.readAllBytes(picture.toPath()));
                write(body, "\r\n");
            }
            write(body, "--" + BOUNDARY + "--\r\n");
            // The files are cleared before the connection opens, so they are dropped even if
            // sending then fails.
            files.clear();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            try (OutputStream out = connection.getOutputStream()) {
                body.writeTo(out);
            }
            int status = connection.getResponseCode();
            // A status of 400 or above reads the error stream, so a server error with a JSON body
            // still parses into an answer.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                UploadResponse answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), UploadResponse.class);
                // Gson gives null for an empty body, and that becomes a failure answer instead of
                // null.
                return answer != null ? answer : failure("Empty answer");
            }
        } catch (IOException | RuntimeException e) {
            return failure(e.getMessage());
        }
    }

    private static UploadResponse failure(String message) {
        UploadResponse answer = new UploadResponse();
        // ERRCODE 1 marks failure; TrustImageUploadService counts an upload as successful only
        // when ERRCODE is 0.
        answer.ERRCODE = 1;
        answer.MESSAGE = message;
        return answer;
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // Encodes as UTF-8, so non-ASCII names and values are written at their byte length, not
        // their char length.
        out.write(text.getBytes(StandardCharsets.UTF_8), 0, text.getBytes(StandardCharsets.UTF_8).length);
    }
}
