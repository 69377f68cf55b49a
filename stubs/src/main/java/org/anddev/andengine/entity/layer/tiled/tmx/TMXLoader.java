// Stand-in for AndEngine (GLES1): reads .tmx maps from assets. Written from the game's calls; parses with XmlPullParser.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.content.Context;
import android.util.Xml;

/**
 * Reads the map, tilesets, CSV tile layers and object groups of a .tmx asset. Tileset images are
 * taken relative to TextureRegionFactory's base path and loaded into the given TextureManager.
 */
public class TMXLoader {
	private final Context mContext;
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;

	public TMXLoader(final Context pContext, final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
		this.mContext = pContext;
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
	}

	public TMXTiledMap loadFromAsset(final Context pContext, final String pAssetPath) throws TMXLoadException {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			return this.parse(parser);
		} catch (final IOException | XmlPullParserException | RuntimeException e) {
			throw new TMXLoadException(e);
		}
	}

	private TMXTiledMap parse(final XmlPullParser pParser) throws IOException, XmlPullParserException, TMXLoadException {
		TMXTiledMap map = null;
		TMXTileSet tileSet = null;
		TMXObjectGroup group = null;
		TMXObject object = null;
		String layerName = null;
		int layerColumns = 0, layerRows = 0;
		for (int event = pParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = pParser.next()) {
			if (event == XmlPullParser.END_TAG) {
				if ("object".equals(pParser.getName())) {
					object = null;
				} else if ("objectgroup".equals(pParser.getName())) {
					group = null;
				}
				continue;
			}
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			final String tag = pParser.getName();
			if ("map".equals(tag)) {
				map = new TMXTiledMap(intAttribute(pParser, "width"), intAttribute(pParser, "height"), intAttribute(pParser, "tilewidth"), intAttribute(pParser, "tileheight"));
			} else if ("tileset".equals(tag)) {
				tileSet = new TMXTileSet(intAttribute(pParser, "firstgid"), pParser.getAttributeValue(null, "name"), intAttribute(pParser, "tilewidth"), intAttribute(pParser, "tileheight"));
				map.getTMXTileSets().add(tileSet);
			} else if ("image".equals(tag) && tileSet != null) {
				final Texture texture = new Texture(intAttribute(pParser, "width"), intAttribute(pParser, "height"), this.mTextureOptions);
				final TextureRegion region = TextureRegionFactory.createFromAsset(texture, this.mContext, pParser.getAttributeValue(null, "source"), 0, 0);
				tileSet.setImageRegion(region);
				this.mTextureManager.loadTexture(texture);
			} else if ("layer".equals(tag)) {
				layerName = pParser.getAttributeValue(null, "name");
				layerColumns = intAttribute(pParser, "width");
				layerRows = intAttribute(pParser, "height");
			} else if ("data".equals(tag)) {
				// Only CSV tile data is read here, and any other encoding, base64 included,
				// throws, unlike AndEngine, whose loader decodes base64 layer data, also when it
				// is gzip or zlib compressed.
				if (!"csv".equals(pParser.getAttributeValue(null, "encoding"))) {
					throw new TMXLoadException("Only CSV layer data is supported");
				}
				final int[] ids = new int[layerColumns * layerRows];
				final String csv = pParser.nextText().trim();
				if (csv.length() > 0) {
					final String[] values = csv.split("[,\\s]+");
					for (int i = 0; i < values.length; i++) {
						ids[i] = (int) Long.parseLong(values[i]);
					}
				}
				map.getTMXLayers().add(new TMXLayer(layerName, layerColumns, layerRows, map.getTileWidth(), map.getTileHeight(), ids));
			} else if ("objectgroup".equals(tag)) {
				group = new TMXObjectGroup(pParser.getAttributeValue(null, "name"));
				map.getTMXObjectGroups().add(group);
			} else if ("object".equals(tag)) {
				object = new TMXObject(pParser.getAttributeValue(null, "name"), pParser.getAttributeValue(null, "type"), intAttribute(pParser, "x"), intAttribute(pParser, "y"), intAttribute(pParser, "width"), intAttribute(pParser, "height"), intAttribute(pParser, "gid"));
				group.getTMXObjects().add(object);
			} else if ("property".equals(tag)) {
				final String name = pParser.getAttributeValue(null, "name");
				final String value = pParser.getAttributeValue(null, "value");
				// A property outside an object or object group, such as a map, layer or tile
				// property, is dropped in this stub, whereas AndEngine keeps those properties on
				// the map, layer or tile.
				if (object != null) {
					object.getTMXObjectProperties().add(new TMXObjectProperty(name, value));
				} else if (group != null) {
					group.getTMXObjectGroupProperties().add(new TMXObjectGroupProperty(name, value));
				}
			}
		}
		if (map == null) {
			throw new TMXLoadException("No <map> element");
		}
		return map;
	}

	/** @return the attribute as a whole number (Tiled may write pixel values with decimals), 0 when absent. */
	private static int intAttribute(final XmlPullParser pParser, final String pName) {
		final String value = pParser.getAttributeValue(null, pName);
		return value == null ? 0 : (int) Float.parseFloat(value);
	}
}
