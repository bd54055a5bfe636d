/*
 * スタンドイン: Rank Plat ライブラリの外部ストレージ上のセーブデータ (dir/file の JSON ファイル)。
 */
package com.rank_plat.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveStorageUtil extends SaveDataUtil {
    private final String dir;
    private final String file;

    public SaveStorageUtil(String dir, String file) {
        this.dir = dir;
        this.file = file;
    }

    private File path() {
        return new File(new File(Environment.getExternalStorageDirectory(), dir), file);
    }

    @Override
    public JSONObject load() {
        try {
            return new JSONObject(new String(Files.readAllBytes(path().toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void save(JSONObject data) {
        File path = path();
        path.getParentFile().mkdirs();
        try {
            Files.write(path.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
