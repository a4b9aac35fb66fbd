// Stand-in for the com.bigkoo.alertview library, which no registry here serves: only the members this app calls.
package com.bigkoo.alertview;

/** Told which button of an {@link AlertView} was chosen. */
public interface OnItemClickListener {
    /**
     * @param o        the AlertView
     * @param position index of the chosen button among the destructive then the other buttons; -1 for cancel
     */
    void onItemClick(Object o, int position);
}
