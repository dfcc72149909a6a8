package com.seldenor.home;

/** The base of the member screens that come from settings and payments. */
public abstract class BaseExtendActivity extends BaseActivity {
}
