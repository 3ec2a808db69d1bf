package ru.elmenia.extended;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens of this package; the session itself is the shared manager's controller.
 */
public class ActivityCustomSession extends AppCompatActivity {
}
