/*
 * Holds three mutable flags for a single group, expanded, sticky and an int position, set together
 * in the constructor and changeable one at a time through setters.
 */
package com.donkingliang.groupedadapter.state;

public class GroupState {
    private boolean expanded;
    private boolean sticky;
    private int position;

    public GroupState(boolean expanded, boolean sticky , int position) {
        this.expanded = expanded;
        this.sticky = sticky;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The position is stored as given; no range is checked here.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
