package com.elvono.xiaoqil.wenchuang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ZipUtil
{
	/**
	 * Reads originImg.jpg from the external storage root and overwrites resultImg.jpg next to it.
	 * The .jpg name is used whatever format is passed.
	 */
	public static void compress(Bitmap.CompressFormat format, int quality)
	{
		//原图片
		File file = Environment.getExternalStorageDirectory();
		String path = new File(file, "originImg.jpg").getAbsolutePath();
		// decodeFile returns null when the file is missing or cannot be decoded; then nothing is written.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) return;
		//写入字符流，存储在内存中
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// quality ranges from 0 to 100 and is ignored for PNG.
		bitmap.compress(format, quality, baos);
		try
		{
			//打开或新建文件
			FileOutputStream fos = new FileOutputStream(new File(file, "resultImg.jpg"));
			//将内存中的数据写入文件
			fos.write(baos.toByteArray());
			//清空缓冲区
			fos.flush();
			fos.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
