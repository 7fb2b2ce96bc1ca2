/*
 * Shows one content item chosen by a type and an id. A factory method sets both and attaches a
 * SingleContentAdapter. onViewCreated shows progress and runs a SpecificItemRequest with the
 * fragment itself as listener. The response goes into the adapter, and a failure hides progress
 * and shows an error dialog.
 */
package com.lorrobex.local_app.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.entity.adapters.SingleContentAdapter;
import com.lorrobex.local_app.http.BaseHttpRequestListener;
import com.lorrobex.local_app.http.SpecificItemRequest;
import com.lorrobex.local_app.utils.MLog;

public class SingleItemContentFragment<T extends TypedEntity> extends AbstractLocalAppFragment
    implements BaseHttpRequestListener<T> {
  String mId;
  String mType;

  public static SingleItemContentFragment<Articles> newInstance(String type, String id) {
    SingleItemContentFragment<Articles> fragment = new SingleItemContentFragment<Articles>();
    fragment.setType(type);
    fragment.setId(id);
    fragment.mAdapter = new SingleContentAdapter();
    return fragment;
  }

  /**
   * Takes the last two path segments as type and id, so a url ending in /articles/123 gives type
   * "articles" and id "123". String.split drops trailing empty strings, so a trailing slash gives
   * the same result. A url with no slash has one part and makes index size - 2 throw.
   */
  public static SingleItemContentFragment<TypedEntity> newInstance(String url) {
    MLog.wtf("SingleItemContentFrag", "new instance url=" + url);
    String[] parts = url.split("/");
    int size = parts.length;
    SingleItemContentFragment<TypedEntity> fragment = new SingleItemContentFragment<>();
    fragment.setType(parts[size - 2]);
    fragment.setId(parts[size - 1]);
    fragment.mAdapter = new SingleContentAdapter();
    return fragment;
  }

  public void setId(String id) {
    mId = id;
  }

  public void setType(String type) {
    mType = type;
  }

  @Override public String getScreenName() {
    return "ArticleView: " + mId;
  }

  @Override public void onErrorResponse(VolleyError error) {

    MLog.wtf(this, "Error getting item");
    error.printStackTrace();
    hideProgress();
    showErrorDialog("Error", "There was an error retrieving the requested information");
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    showProgress();
    // A new request runs each time the view is created, so returning to this fragment reloads the
    // item.
    new SpecificItemRequest(mType, this, mId).runRequest();
  }

  @Override public void onResponse(T response) {
    ((SingleContentAdapter) mAdapter).setItem(response);

    hideProgress();

    mAdapter.notifyDataSetChanged();
  }

  @Override public void onStop() {
    // The adapter is told to stop before the base class finishes stopping.
    if (mAdapter != null) {
      mAdapter.onStop();
    }
    super.onStop();
  }

  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public boolean isTracked() {
    return true;
  }

  @Override public boolean showLogo() {
    return true;
  }
}
