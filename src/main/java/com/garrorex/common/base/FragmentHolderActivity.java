/*
 * Activity that shows one fragment inside its container layout. The fragment is built from the
 * class in the fragment_type extra and given the optional fragment_data bundle as arguments.
 */
package com.garrorex.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garrorex.yueya.R;

/**
 * 承载单个Fragment的Activity，Fragment类型和参数通过Intent传入
 */
public class FragmentHolderActivity extends FragmentActivity {

    /**
     * Set only on first creation. After recreation it stays null, and the restored fragment lives
     * in the FragmentManager.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置XML
        setContentView(R.layout.activity_fragment_holder);
        // 获取Intent内容
        if (savedInstanceState == null) {
            // Runs only on first creation, because after recreation the FragmentManager restores
            // the fragment itself and adding another would show two.
            Intent intent = getIntent();
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> fragmentClass =
                    (Class<? extends Fragment>) intent.getSerializableExtra("fragment_type");
            // fragment_data is optional. A null bundle skips the setArguments(args) call.
            Bundle args = intent.getBundleExtra("fragment_data");

            // 尝试创建Fragment实例
            try {
                // Needs a public no-argument constructor. A missing extra gives a null class, and
                // its NullPointerException is caught and rethrown as the IllegalArgumentException
                // below.
                fragment = fragmentClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Fragment holded in " +
                        "FragmentHolderActivity must be subclass of Fragment.");
            }

            // 设置参数
            if (fragment != null && args != null) {
                fragment.setArguments(args);
            }

            // 要显示的Fragment通过FragmentTransaction事务处理之后提交显示
            if (fragment != null) {
                // commitAllowingStateLoss does not throw if the state was already saved.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentHolderActivity_container_fl, fragment)
                        .commitAllowingStateLoss();
            }
        }
    }



}
