package com.mitavel.mdabali.Activities.Messages;

import com.mitavel.mdabali.PlainScreenActivity;

/** A screen the dashboard opens: it shows its name. */
public class MessagesActivity extends PlainScreenActivity {
}
