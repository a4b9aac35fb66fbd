package com.example.administrator.tyjc_crm.fragment.three;

import com.example.administrator.tyjc_crm.fragment.MainThreeFragment;

/**
 * Quick purchase for members of type 3 or 4 (MainActivity's third tab): the products with their seller offers,
 * added to the purchase list, as MainThreeFragment does.
 */
public class NewThreeFragment extends MainThreeFragment {
}
