package com.billing.sdkplusdemo.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 读写本地配置文件
 */
public final class FileStore {

	public void write(String content, String path) throws IOException {
		// Creates or truncates the file. The parent folder must already exist, or an IOException
		// is thrown.
		Files.write(new File(path).toPath(),
				content.getBytes(StandardCharsets.UTF_8));
	}

	/** @return 文件内容，文件不存在时为null */
	public String read(String path) throws IOException {
		File file = new File(path);
		// A path that exists but is a folder passes this check, and readAllBytes then throws.
		if (!file.exists()) {
			return null;
		}
		return new String(Files.readAllBytes(file.toPath()),
				StandardCharsets.UTF_8);
	}
}
