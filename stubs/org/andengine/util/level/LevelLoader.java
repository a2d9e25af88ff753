/*
 * Stand-in for AndEngine's LevelLoader: parses a level's XML with SAX and, for each element,
 * calls the loader registered for its name with the element's attributes. An entity a loader
 * returns is attached to the entity returned for the nearest enclosing element that returned one;
 * onAfterLoadLevel runs at the end.
 */
package org.andengine.util.level;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelLoader {
	private final Map<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();

	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	public void loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			final Deque<IEntity> parents = new ArrayDeque<IEntity>();
			final Deque<Boolean> pushed = new ArrayDeque<Boolean>();
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) {
					// An element with no registered loader is skipped here, unlike AndEngine's
					// LevelLoader, which uses its default loader or else throws
					// IllegalArgumentException.
					final IEntityLoader loader = mEntityLoaders.get(pQualifiedName);
					final IEntity entity = loader == null ? null : loader.onLoadEntity(pQualifiedName, pAttributes);
					if (entity != null && !parents.isEmpty() && entity != parents.peek()) {
						parents.peek().attachChild(entity);
					}
					pushed.push(entity != null);
					if (entity != null) {
						parents.push(entity);
					}
				}

				@Override
				public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) {
					if (pushed.pop()) {
						parents.pop();
					}
				}
			});
		} catch (final SAXException | ParserConfigurationException e) {
			throw new IOException(e);
		}
		onAfterLoadLevel();
	}

	protected void onAfterLoadLevel() {
	}
}
