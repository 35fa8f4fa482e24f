// Stand-in for AndEngine's font manager (org.andengine.opengl.font); an empty holder.
package org.andengine.opengl.font;

public class FontManager {
}
