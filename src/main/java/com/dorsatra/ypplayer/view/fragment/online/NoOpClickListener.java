/*
 * Click listener that ignores every click, with one shared instance for any view that uses it.
 */
package com.dorsatra.ypplayer.view.fragment.online;

public final class NoOpClickListener implements android.view.View.OnClickListener {
	public static final NoOpClickListener instance = new NoOpClickListener();
	
	@Override
	public final void onClick(final android.view.View v) {
	}
}
