// Stand-in for the maker's framework (com.u1city.module.base.BaseModuleActivity): the root of the
// module's screens, a lifecycle-aware AppCompatActivity that BaseActivity builds on.
package com.u1city.module.base;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseModuleActivity extends RxAppCompatActivity {
}
