package com.mitavel.mdabali.Activities.OffersAds;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class OffersAdsActivity extends PlainScreenActivity {
}
