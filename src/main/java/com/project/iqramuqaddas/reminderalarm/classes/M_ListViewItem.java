package com.project.iqramuqaddas.reminderalarm.classes;

/**
 * Element type of MainFragment's listViewItems list, which holds none yet.
 */
public class M_ListViewItem {
}
