// Stand-in for AndEngine's ease function (org.andengine.util.modifier.ease): maps the elapsed part
// of a duration to a progress that starts at 0 and ends at 1.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
