// Part of the ad-service stand-ins in stubs/ (GDT and Pangle are not served by any registry): the
// plain placeholder that a stand-in ad shows, and the main-looper timing of its callbacks.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public final class AdPlaceholder {

    /** How long a load takes to answer, as the network would; a test may lengthen it. */
    public static long loadMillis = 300;
    /** How long a video plays, or a splash stays, before it ends by itself. */
    public static final long PLAY_MILLIS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    public static void later(long millis, Runnable task) {
        MAIN.postDelayed(task, millis);
    }

    /** Answers a load after loadMillis: onLoad with a non-empty id, onEmptyId without one. */
    public static void load(final String id, final Runnable onLoad, final Runnable onEmptyId) {
        later(loadMillis, new Runnable() {
            @Override
            public void run() {
                if (id == null || id.isEmpty()) {
                    onEmptyId.run();
                } else {
                    onLoad.run();
                }
            }
        });
    }

    /** One solid shape with a button that carries the given word. */
    public static View view(Context context, int colour, String word, final Runnable onButton) {
        FrameLayout shape = new FrameLayout(context);
        shape.setBackgroundColor(colour);
        Button button = new Button(context);
        button.setText(word);
        button.setTextColor(Color.BLACK);
        // Light grey while pressed, white otherwise.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.LTGRAY));
        states.addState(new int[0], new ColorDrawable(Color.WHITE));
        button.setBackground(states);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton.run();
            }
        });
        shape.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return shape;
    }

    /** Puts the placeholder up over the activity; its button closes it and then runs onClose. */
    public static Dialog show(Activity activity, int colour, String word, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view(activity, colour, word, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                onClose.run();
            }
        }));
        dialog.show();
        return dialog;
    }
}
