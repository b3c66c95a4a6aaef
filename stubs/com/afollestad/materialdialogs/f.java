// Stand-in for Material Dialogs' MaterialDialog (f), its Builder (f.a) and ButtonCallback (f.b),
// backed by a framework AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public class f {
    private AlertDialog dialog;
    private View customView;

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    // getCustomView: inflated at build, so it is there before show()
    public View f() {
        return customView;
    }

    // Builder
    public static class a {
        private final Context context;
        private CharSequence title, content, positive, negative;
        private int layout, theme = i.a;
        private boolean cancelable = true;
        private b callback = new b();

        public a(Context context) {
            this.context = context;
        }

        // title
        public a a(CharSequence title) {
            this.title = title;
            return this;
        }

        public a a(int title) {
            return a(context.getString(title));
        }

        // content
        public a b(CharSequence content) {
            this.content = content;
            return this;
        }

        // positiveText
        public a b(int text) {
            positive = context.getString(text);
            return this;
        }

        // negativeText
        public a c(int text) {
            return d(context.getString(text));
        }

        public a d(CharSequence text) {
            negative = text;
            return this;
        }

        // customView
        public a d(int layout) {
            this.layout = layout;
            return this;
        }

        // cancelable(true): back and touch outside close it
        public a b() {
            cancelable = true;
            return this;
        }

        // cancelable(false): only its button or the code closes it
        public a c() {
            cancelable = false;
            return this;
        }

        // theme: i.a light, i.b dark
        public a e(int theme) {
            this.theme = theme;
            return this;
        }

        // callback
        public a a(b callback) {
            this.callback = callback;
            return this;
        }

        // build
        public f d() {
            final f result = new f();
            // Any theme value other than i.b gets the light device-default alert theme, so the
            // colours come from the platform and not from the library's own dialog layouts.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, theme == i.b
                    ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                    : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
            builder.setTitle(title).setMessage(content).setCancelable(cancelable);
            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // The real ButtonCallback also has neutral and any-button hooks. Here only a
                    // positive press reaches a, and the negative button, the only other one that
                    // can be set, reaches b.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        callback.a(result);
                    } else {
                        callback.b(result);
                    }
                }
            };
            if (positive != null) {
                builder.setPositiveButton(positive, click);
            }
            if (negative != null) {
                builder.setNegativeButton(negative, click);
            }
            if (layout != 0) {
                result.customView = LayoutInflater.from(builder.getContext()).inflate(layout, null);
                builder.setView(result.customView);
            }
            result.dialog = builder.create();
            return result;
        }
    }

    // ButtonCallback: a positive, b negative
    public static class b {
        public void a(f dialog) {
        }

        public void b(f dialog) {
        }
    }
}
