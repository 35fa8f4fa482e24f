// Stand-in for AndEngine's horizontal alignment (org.andengine.util.adt.align).
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	CENTER
}
