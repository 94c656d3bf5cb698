package com.billing.sdkplusdemo.constants;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
	private static String CONFIG_FILE_NAME = "kkkwan_content.properties";
	private static String ACTIVE_TYPE_KEY = "active_type";

	public static final String STORAGE_DIR = Environment
			.getExternalStorageDirectory() + File.separator; // 文件保存路径
}
