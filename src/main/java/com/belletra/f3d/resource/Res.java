package com.belletra.f3d.resource;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.ZLog;
import com.threed.jpct.Object3D;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's loaded resources: the images that group files in the assets list, and the 3D
 * objects by name.
 */
public final class Res {
	public static final Group group = new Group();
	public static final Object3Ds object3d = new Object3Ds();

	private Res() {
	}

	/**
	 * Loads groups: XML files in the assets whose image elements name an image (name) and its
	 * asset path (src).
	 */
	public static final class Group {
		private final Map<String, Bitmap> mImages = new HashMap<String, Bitmap>();

		public synchronized void load(String assetPath) {
			AssetManager assets = GameContext.get().getAssets();
			try (InputStream in = assets.open(assetPath)) {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, null);
				for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
					if (e == XmlPullParser.START_TAG && "image".equals(parser.getName())) {
						try (InputStream image = assets.open(parser.getAttributeValue(null, "src"))) {
							mImages.put(parser.getAttributeValue(null, "name"), BitmapFactory.decodeStream(image));
						}
					}
				}
			} catch (IOException | XmlPullParserException e) {
				throw new IllegalStateException("cannot load group " + assetPath, e);
			}
			ZLog.d("res", "loaded group " + assetPath + ", images: " + mImages.keySet());
		}
	}

	/** The 3D objects by name. */
	public static final class Object3Ds extends HashMap<String, Object3D> {
		public void add(String name, Object3D object) {
			put(name, object);
		}
	}
}
