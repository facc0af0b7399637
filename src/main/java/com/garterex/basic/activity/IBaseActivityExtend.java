/*
 * Adds to the shared contract an onCreate that also receives a title.
 */
package com.garterex.basic.activity;

import android.os.Bundle;

interface IBaseActivityExtend extends IBaseExtend {
    void onCreate(Bundle savedInstanceState, String title);
}
