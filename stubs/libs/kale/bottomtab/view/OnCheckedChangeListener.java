// Stand-in for Kale's BottomTab library (kale.bottomtab.view.OnCheckedChangeListener): told when a
// RadioImageView changes its checked state through a click (setChecked does not call it).
package kale.bottomtab.view;

public interface OnCheckedChangeListener {

    void onCheckedChanged(RadioImageView view, boolean isChecked);
}
