package com.mitavel.mdabali.Activities.MobileBanking;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class MobileBankingActivity extends PlainScreenActivity {
}
