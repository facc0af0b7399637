/*
 * Declares the shared operations: exit, setup, finish, and sending and receiving broadcasts by int
 * type with an optional bundle.
 */
package com.garterex.basic.activity;

import android.os.Bundle;
import android.view.View;

interface IBaseExtend {

    void requestExit();

    void initialize();

    void findView();

    void actionFinish(View view);

    void sendBroadcast(int type);

    void sendBroadcast(int type, Bundle bundle);

    void onReceiveBroadcast(int type, Bundle bundle);
}
