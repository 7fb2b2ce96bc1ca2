/*
 * Shows a list of typed entities, taken either from a list of Articles handed in or from a request
 * by type. onViewCreated chooses between the two. A stored list goes straight into the
 * ItemListAdapter; otherwise a TypedEntityListRequest runs with the fragment as listener, and
 * onResponse fills the adapter.
 */
package com.lorrobex.local_app.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.entity.adapters.ItemListAdapter;
import com.lorrobex.local_app.http.BaseHttpRequestListener;
import com.lorrobex.local_app.http.TypedEntityListRequest;

import java.util.ArrayList;
import java.util.List;

public class TypedEntityListFragment<T extends TypedEntity> extends AbstractLocalAppFragment
    implements BaseHttpRequestListener<List<T>> {
  String mType;
  String title = "";
  List<TypedEntity> mArticlesList;

  public static TypedEntityListFragment<TypedEntity> newInstance(String type, String title) {
    TypedEntityListFragment<TypedEntity> frag = new TypedEntityListFragment<TypedEntity>();
    frag.setType(type);
    frag.title = title;
    frag.mAdapter = new ItemListAdapter();
    return frag;
  }

  /**
   * The copy is needed because a List<Articles> is not a List<TypedEntity> in Java generics. mType
   * stays null here, so getScreenName ends in ": null".
   */
  public static TypedEntityListFragment<Articles> newInstance(List<Articles> list, String title) {
    TypedEntityListFragment<Articles> frag = new TypedEntityListFragment<Articles>();
    List<TypedEntity> typeList = new ArrayList<>();
    for (Articles article : list) {
      typeList.add(article);
    }
    frag.mArticlesList = typeList;
    frag.title = title;
    frag.mAdapter = new ItemListAdapter();
    return frag;
  }

  public void setType(String type) {
    mType = type;
  }

  @Override public String getScreenName() {
    return getClass().getSimpleName() + ": " + mType;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override public void onErrorResponse(VolleyError error) {
  }

  @Override public void onResponse(List<T> response) {
    showTitle(title);
    ((ItemListAdapter) mAdapter).setItems((List) response);
    mAdapter.notifyDataSetChanged();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // A stored list takes priority, and no request is made in that case.
    if (mArticlesList != null) {
      ((ItemListAdapter) mAdapter).setItems(mArticlesList);
      mAdapter.notifyDataSetChanged();
    } else {
      TypedEntityListRequest<T> articlesRequest = new TypedEntityListRequest<>(this, mType);
      articlesRequest.runRequest();
    }
  }

  @Override
  public boolean isTracked() {
    return true;
  }

  @Override public boolean showLogo() {
    return false;
  }

}
