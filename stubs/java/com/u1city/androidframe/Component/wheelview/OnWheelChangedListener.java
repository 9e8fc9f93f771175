// Stand-in for the maker's framework: com.u1city.androidframe.Component.wheelview.OnWheelChangedListener.
// Written from its caller (BindBankCardActivity): told when a wheel's current item changes.
package com.u1city.androidframe.Component.wheelview;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
