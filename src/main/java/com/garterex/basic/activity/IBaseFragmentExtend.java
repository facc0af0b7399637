/*
 * Adds to the shared contract an onCreateView that also receives a title string.
 */
package com.garterex.basic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

interface IBaseFragmentExtend extends IBaseExtend {

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title);
}
