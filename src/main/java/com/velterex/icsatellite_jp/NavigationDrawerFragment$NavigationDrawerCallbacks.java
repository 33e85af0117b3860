package com.velterex.icsatellite_jp;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Implemented by the activity that hosts NavigationDrawerFragment. It receives drawer selection,
 * slide, close and group-expand events.
 */
public interface NavigationDrawerFragment$NavigationDrawerCallbacks
{
  public abstract void onNavigationDrawerItemSelected(int position, int groupPosition, int childPosition, Context context);

  public abstract void onNavigationDrawerClosed();

  public abstract void onExpandableGroupExpanded(int groupPosition, ExpandableListView listView);

  public abstract void onNavigationDrawerOpenSlide(View drawerView, float slideOffset);

  public abstract void onNavigationDrawerCloseSlide(View drawerView, float slideOffset);
}
