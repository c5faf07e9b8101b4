package app.vallador.handlers;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.view.RecordActivity;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Objects;

/**
 * Recording screen: loads an ad, picks the recording directory and wires the record button.
 */
public class RecordFragment extends androidx.fragment.app.k_2 {

    public MediaRecorder recorder;
    public File recordDir;
    public String url;
    public Button recordButton;
    public Chronometer timeMeter;
    public TextView hintText;
    public static boolean firstTime = false;
    public AdView adView;

    @Override
    public View K(LayoutInflater convertView, ViewGroup container, Bundle savedInstanceState) {
        View view = convertView.inflate(R.layout.fragment_recording, container,
                false
        );

        RecordActivity recordActivity = (RecordActivity) b0();

        // After this round trip through the Bundle, url equals RecordActivity.recordUri, including
        // when that is null.
        Bundle bundle = new Bundle();
        bundle.putString("url", RecordActivity.recordUri);
        url = bundle.getString("url");

        // buttons assignment
        recordButton = view.findViewById(R.id.recordBtn);
        timeMeter = view.findViewById(R.id.recordingTimeMeter);
        hintText = view.findViewById(R.id.recordUserHint);
        adView = view.findViewById(R.id.adView6);

        // FirstRunListener does nothing with the status it receives.
        h3.j_2.a(recordActivity, FirstRunListener.INSTANCE);

        h3.d_2.a_2 builder = new h3.d_2.a_2();

        h3.d_2 adRequest = new h3.d_2(builder);

        adView.b(adRequest);

        // Recordings go to "raw" under the app-specific external files directory when storage is
        // ready, and otherwise under internal files. requireNonNull turns a null directory into a
        // NullPointerException here.
        if (BaseActivity.isStorageReady()) {
            File externalStorageDirectory = b0().getExternalFilesDir(null);

            String external = Objects.requireNonNull(externalStorageDirectory).getAbsolutePath() + "/raw";

            recordDir = new File(external);
        } else {
            String internal = Objects.requireNonNull(b0().getFilesDir()).getAbsolutePath() + "/raw";
            recordDir = new File(internal);
            Log.d("firstTime2", recordDir.getAbsolutePath());
        }

        // mkdirs also creates missing parents. Its result is not checked.
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }

        recordButton.setOnClickListener(new ClickDispatchListener(this));

        return view;
    }

    /**
     * adView stays null until K has run, which is why M, P and Q check it before forwarding the
     * lifecycle call.
     */
    @Override
    public void M() {
        com.google.android.gms.ads.b_2 adView2 = adView;
        if (adView2 != null) {
            adView2.a();
        }
        this.P = true;
    }

    @Override
    public void P() {
        this.P = true;
        com.google.android.gms.ads.b_2 adView2 = adView;
        if (adView2 != null) {
            adView2.c();
        }
    }

    @Override
    public void Q() {
        this.P = true;
        com.google.android.gms.ads.b_2 adView2 = adView;
        if (adView2 != null) {
            adView2.d();
        }
    }

    @Override
    public void I(Context context) {
        super.I(context);
    }
}
