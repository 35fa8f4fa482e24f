// Stand-in for AndEngine's resolution policy (org.andengine.engine.options.resolutionpolicy).
package org.andengine.engine.options.resolutionpolicy;

/**
 * No methods here; AndEngine's declares onMeasure for sizing the view.
 */
public interface IResolutionPolicy {
}
