/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.engine.handler;

/**
 * Empty; AndEngine's declares onUpdate and reset.
 */
public interface IUpdateHandler {
}
