/*
 * Builds the recording screen: inflates its layout, binds the record button, time meter, hint text
 * and banner ad, starts ad loading and makes sure a raw recording folder exists. The folder sits
 * under external app storage when BaseActivity reports it ready, otherwise under internal storage.
 * Record clicks go to ClickDispatchListener with this fragment, and the banner follows the
 * fragment's pause, resume and destroy calls.
 */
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

public class RecordFragment extends androidx.fragment.app.Fragment {

    public MediaRecorder recorder;
    public File recordDir;
    public String url;
    public Button recordButton;
    public Chronometer timeMeter;
    public TextView hintText;
    /**
     * Static, so one flag is shared by every instance and outlives a re-created fragment.
     */
    public static boolean isRecording = false;
    public AdView adView;

    /**
     * The fragment with url and position in its arguments.
     */
    public static RecordFragment newInstance(String url, int position) {
        RecordFragment fragment = new RecordFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater convertView, ViewGroup container, Bundle savedInstanceState) {
        View view = convertView.inflate(R.layout.fragment_recording, container,
                false
        );

        // The cast fails unless the host is a RecordActivity.
        RecordActivity recordActivity = (RecordActivity) requireActivity();

        Bundle bundle = new Bundle();
        // The url comes from the static RecordActivity.recordUri, not from the arguments
        // newInstance stores; the bundle only passes it through.
        bundle.putString("url", RecordActivity.recordUri);
        url = bundle.getString("url");

        // buttons assignment
        recordButton = view.findViewById(R.id.recordBtn);
        timeMeter = view.findViewById(R.id.recordingTimeMeter);
        hintText = view.findViewById(R.id.recordUserHint);
        adView = view.findViewById(R.id.adView6);

        // FirstRunListener ignores the initialization event, so the banner is requested without
        // waiting for it.
        ads.AdsInitializer.initialize(recordActivity, FirstRunListener.INSTANCE);

        ads.BannerRequest.Builder builder = new ads.BannerRequest.Builder();

        ads.BannerRequest adRequest = new ads.BannerRequest(builder);

        adView.loadAd(adRequest);

        if (BaseActivity.isStorageReady()) {
            File externalStorageDirectory = requireActivity().getExternalFilesDir(null);

            // requireNonNull throws if the external files directory is unavailable, for example
            // when storage is not mounted.
            String external = Objects.requireNonNull(externalStorageDirectory).getAbsolutePath() + "/raw";

            recordDir = new File(external);
        } else {
            String internal = Objects.requireNonNull(requireActivity().getFilesDir()).getAbsolutePath() + "/raw";
            recordDir = new File(internal);
            Log.d("firstTime2", recordDir.getAbsolutePath());
        }

        // mkdirs also creates missing parents; an existing folder is reused as is.
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }

        recordButton.setOnClickListener(new ClickDispatchListener(this));

        return view;
    }

    /**
     * adView stays null until onCreateView has run, which is why onDestroy, onPause and onResume
     * check it before forwarding the lifecycle call.
     */
    @Override
    public void onDestroy() {
        AdView adView2 = adView;
        if (adView2 != null) {
            adView2.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AdView adView2 = adView;
        if (adView2 != null) {
            adView2.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView adView2 = adView;
        if (adView2 != null) {
            adView2.resume();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
