package com.example.administrator.tyjc_crm.activity.four;

import com.example.administrator.tyjc_crm.BaseActivity;

/**
 * 凭证查询
 */

public class CredentialsQueryActivity extends BaseActivity {
}
