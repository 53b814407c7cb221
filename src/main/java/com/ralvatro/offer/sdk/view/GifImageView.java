/*
 * ImageView that, for a GIF, reads the whole stream itself, decodes it with ImageDecoder and
 * starts the animation. For other images the stream is left unread, and any decode failure is
 * logged and leaves the view without a drawable.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralvatro.offer.sdk.net.HttpUtil;
import com.ralvatro.offer.sdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

// banner 图片；isGif 时由本 View 解码并播放 GIF，否则不读取流
public class GifImageView extends ImageView {
	public GifImageView(Context context, InputStream in, boolean isGif) {
		super(context);
		if (isGif && in != null) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// ImageDecoder needs the whole file, so the stream is first buffered into memory;
				// copy also closes the input.
				HttpUtil.copy(in, bytes);
				Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes.toByteArray())));
				setImageDrawable(gif);
				// A still image decodes to a plain drawable, so only animated results are started.
				if (gif instanceof Animatable) {
					((Animatable) gif).start();
				}
			} catch (Exception e) {
				LogUtil.error("[ERR]", "gif: " + e);
			}
		}
	}
}
