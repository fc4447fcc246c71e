/*
 * Declares one callback that receives an arbitrary object for item removal.
 */
package net.garberix.engnice.club.adapter;

public interface ListAdapterListener {
	void onRemoveItem(Object object);
}
