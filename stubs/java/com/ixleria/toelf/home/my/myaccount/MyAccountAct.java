// Stand-in for the account screen of the maker's other app module (not served): an empty screen that
// the "My" page (MyFramentByKotlin) can open.
package com.ixleria.toelf.home.my.myaccount;

import android.support.v7.app.AppCompatActivity;

public class MyAccountAct extends AppCompatActivity {
}
