/*
 * A panel backed by a ViewGroup that closes itself with a fade-out animation. The constructor
 * makes clicks on the container itself and on the subclass's pressed view call fadeOut. The hide
 * listener sets the container to GONE only after the fade ends. Subclasses supply the pressed
 * view's id through getPressedId.
 */
package app.sound;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.ralvavio.adimov.vallador.R;

import app.animation.AnimationEndListener;
import app.animation.AnimationUtil;

public abstract class PanelBase
{

    public ViewGroup container;

    public abstract int getPressedId();

    public void fadeOut()
    {
        // The container stays visible while fade_out plays, and HideAnimationListener hides it
        // once the animation finishes.
        AnimationUtil.animate(container, R.anim.fade_out, new HideAnimationListener());
    }

    public PanelBase(ViewGroup container)
    {
        this.container = container;
        container.setOnClickListener(new ContainerClickListener());
        // This runs before any subclass constructor body, so getPressedId must return a value that
        // does not depend on subclass fields.
        this.container.findViewById(getPressedId()).setOnClickListener(new PressedClickListener());
    }

    public class ShowAnimationListener extends AnimationEndListener
    {

        @Override
        public void onAnimationEnd(Animation animation)
        {
            container.setVisibility(View.VISIBLE);
        }
    }

    public class HideAnimationListener extends AnimationEndListener
    {

        @Override
        public void onAnimationEnd(Animation animation)
        {
            container.setVisibility(View.GONE);
        }
    }

    public class ContainerClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            PanelBase.this.fadeOut();
        }
    }


    public class PressedClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            PanelBase.this.fadeOut();
        }
    }

}
