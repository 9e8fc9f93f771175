// Stand-in for the maker's framework: com.u1city.module.base.BaseFrameActivity, the base screen of
// the u1city module library for screens that host fragments (a support FragmentManager through
// AppCompatActivity). Written from its callers; it adds nothing to BaseActivity that they call.
package com.u1city.module.base;

public abstract class BaseFrameActivity extends BaseActivity {
}
