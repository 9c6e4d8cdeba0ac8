/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Logs nothing, unlike AndEngine.
 */
public class FPSLogger implements IUpdateHandler {
}
