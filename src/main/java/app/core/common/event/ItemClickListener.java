/*
 * Callback for a tap on a list item, given the item and its adapter position.
 */
package app.core.common.event;

import com.meldaria.relaxmelodies.data.model.Item;

public interface ItemClickListener {
    void onItemClick(Item item, int position);
}
