package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.f0;
import androidx.appcompat.view.menu.t;
import androidx.appcompat.widget.u3;
import androidx.core.widget.q;

import b.h.k.i0;
import b.h.k.v;

/**
 * Item view for one menu entry: an icon and two labels, one shown when checked and one when
 * unchecked, placed according to a label mode and a shifting flag.
 */
public class BottomNavigationItemView extends FrameLayout implements f0 {

  /**
   * Merged into the drawable state only when the bound item is both checkable and checked; see
   * onCreateDrawableState.
   */
  private static final int[] q_2 = {android.R.attr.state_checked};

  private final int b_3;
  ImageView h;
  private final TextView i;
  private final TextView j_2;
  /**
   * Position stays -1 until s() assigns one, and g() returns it as is.
   */
  private int k = -1;
  private t l;
  private ColorStateList m;
  private Drawable n;
  private Drawable o;
  private boolean g;
  private int f;
  private float c;
  private float d_3;
  private float e;
  private com.google.android.material.badge.b_2 p;

  public BottomNavigationItemView(Context context) {
    this(context, null);
  }

  public BottomNavigationItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BottomNavigationItemView(
      Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    Resources res = getResources();
    int inflatedLayout = d.d.a.a.h_2.a;
    LayoutInflater.from(context).inflate(inflatedLayout, this, true);

    setBackgroundResource(d.d.a.a.e_2.a);

    b_3 = res.getDimensionPixelSize(d.d.a.a.d_2.h);

    h = findViewById(d.d.a.a.f_2.e);
    i = findViewById(d.d.a.a.f_2.t);
    j_2 = findViewById(d.d.a.a.f_2.f);

    i0.v0(i, 2);
    i0.v0(j_2, 2);

    setFocusable(true);
    // The size ratios must exist before m() runs, since the checked layouts scale the labels by
    // them.
    d(i.getTextSize(), j_2.getTextSize());

    if (h != null) {
      // Keeps the badge aligned with the icon whenever the icon is laid out again. Hidden icons
      // are skipped.
      h.addOnLayoutChangeListener(
          new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                View v,
                int left,
                int top,
                int right,
                int bottom,
                int oldLeft,
                int oldTop,
                int oldRight,
                int oldBottom) {
              if (h.getVisibility() == View.VISIBLE) {
                D(h);
              }
            }
          });
    }
  }

  @Override
  public void h(t itemData, int menuType) {
    // Stored first because y() and onCreateDrawableState read this field, so the title,
    // description and checked state below depend on it.
    this.l = itemData;

    l(itemData.isCheckable());
    m(itemData.isChecked());
    setEnabled(itemData.isEnabled());
    n(itemData.getIcon());
    y(itemData.getTitle());
    setId(itemData.getItemId());

    // An empty description is skipped here, so the title set by y() remains the description.
    if (!TextUtils.isEmpty(itemData.getContentDescription())) {
      setContentDescription(itemData.getContentDescription());
    }
    u3.a(
        this, !TextUtils.isEmpty(itemData.getTooltipText()) ? itemData.getTooltipText() : itemData.getTitle());

    // GONE rather than INVISIBLE, so a hidden item takes no space in the bar.
    setVisibility(itemData.isVisible() ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean e() {
    return false;
  }

  public void l(boolean checkable) {
    refreshDrawableState();
  }

  /**
   * Lays out the icon and labels for the checked state according to the label mode: -1 follows the
   * shifting flag, 0 shows only the checked label, 1 shows both labels, 2 shows no labels.
   */
  public void m(boolean checked) {
    TextView checkedView = j_2;
    // Pivots at the horizontal centre and the text baseline keep a scaled label centred and on the
    // same baseline. Width and baseline are read now, so before the first layout the pivot may be
    // zero.
    checkedView.setPivotX(checkedView.getWidth() / 2);
    checkedView.setPivotY(checkedView.getBaseline());
    TextView uncheckedView = i;
    uncheckedView.setPivotX(uncheckedView.getWidth() / 2);
    uncheckedView.setPivotY(uncheckedView.getBaseline());

    // Mode -1 behaves as mode 0 when shifting is set and as mode 1 otherwise. Unknown modes leave
    // the layout untouched, but drawable state and selection still update.
    switch (f) {
      case -1:
        if (g) {
          if (checked) {
            z(h, b_3, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            A(checkedView, 1f, 1f, VISIBLE);
          } else {
            z(h, b_3, Gravity.CENTER);
            A(checkedView, 0.5f, 0.5f, INVISIBLE);
          }
          uncheckedView.setVisibility(INVISIBLE);
        } else {
          if (checked) {
            // c is small minus large label size, so a larger checked label moves the icon up. With
            // b_3 at 8px and sizes 12 and 14, the top margin becomes 6.
            z(
                h,
                (int) (b_3 + c),
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            A(checkedView, 1f, 1f, VISIBLE);
            // Scaling by large over small here, and by small over large below, lets each hidden
            // label sit at the size of the visible one, e.g. 14/12 ≈ 1.17 and 12/14 ≈ 0.86.
            A(uncheckedView, d_3, d_3, INVISIBLE);
          } else {
            z(h, b_3, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            A(checkedView, e, e, INVISIBLE);
            A(uncheckedView, 1f, 1f, VISIBLE);
          }
        }
        break;
      case 0:
        if (checked) {
          z(h, b_3, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
          A(checkedView, 1f, 1f, VISIBLE);
        } else {
          z(h, b_3, Gravity.CENTER);
          A(checkedView, 0.5f, 0.5f, INVISIBLE);
        }
        uncheckedView.setVisibility(INVISIBLE);
        break;
      case 1:
        if (checked) {
          z(
              h,
              (int) (b_3 + c),
              Gravity.CENTER_HORIZONTAL | Gravity.TOP);
          A(checkedView, 1f, 1f, VISIBLE);
          A(uncheckedView, d_3, d_3, INVISIBLE);
        } else {
          z(h, b_3, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
          A(checkedView, e, e, INVISIBLE);
          A(uncheckedView, 1f, 1f, VISIBLE);
        }
        break;
      case 2:
        z(h, b_3, Gravity.CENTER);
        checkedView.setVisibility(GONE);
        uncheckedView.setVisibility(GONE);
        break;
      default:
        break;
    }

    // Rebuilt after the layout so the checked state from onCreateDrawableState reaches the
    // background and the icon tint.
    refreshDrawableState();

    setSelected(checked);
  }

  @Override
  public t b() {
    return l;
  }

  public void u(boolean shifting) {
    // Lays out again only on a real change and only once an item is bound. t() follows the same
    // rule.
    if (g != shifting) {
      g = shifting;
      final t itemData = l;
      if (itemData != null) {
        m(itemData.isChecked());
      }
    }
  }

  public void t(int mode) {
    if (f != mode) {
      f = mode;
      t itemData = l;
      if (itemData != null) {
        m(itemData.isChecked());
      }
    }
  }

  public void s(int position) {
    k = position;
  }

  public int g() {
    return k;
  }

  /** Sets the badge to be displayed over the icon of this BottomNavigationItemView. */
  void k(com.google.android.material.badge.b_2 badgeDrawable) {
    this.p = badgeDrawable;
    // The badge is attached at once when the icon exists, and D() then keeps its bounds updated.
    ImageView iconView = h;
    if (iconView != null) {
      B(iconView);
    }
  }

  /** Removes the layer badge from the {@link View} owned by this item, if it exists. */
  void j() {
    C(h);
  }

  /**
   * Sets the icon that will be displayed by this BottomNavigationItemView. A mutated copy of the
   * Drawable is shown, tinted with the ColorStateList provided in {@link #p(ColorStateList)}.
   *
   * @param icon The Drawable to set as this item's icon.
   */
  public void n(Drawable icon) {
    // Compared by identity with the original, not with the tinted copy, so passing the same
    // Drawable again does nothing.
    if (icon == n) {
      return;
    }
    n = icon;
    if (icon != null) {
      // The shown icon is a new instance from the constant state, mutated so that tinting it does
      // not change the Drawable held elsewhere. Drawables without a constant state are used
      // directly.
      Drawable.ConstantState state = icon.getConstantState();
      icon = state == null ? icon : state.newDrawable();
      icon = androidx.core.graphics.drawable.a_2.r(icon).mutate();
      o = icon;
      // With no tint list yet, the copy stays untinted until p() is called.
      if (m != null) {
        androidx.core.graphics.drawable.a_2.o(o, m);
      }
    }
    h.setImageDrawable(icon);
  }

  /** Sets the icon size to the given value. */
  public void o(int iconSize) {
    FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) h.getLayoutParams();
    layoutParams.width = iconSize;
    layoutParams.height = iconSize;
    h.setLayoutParams(layoutParams);
  }

  /**
   * Sets the {@link ColorStateList} used to tint this BottomNavigationItemView's icon, including
   * the icon's checked state.
   */
  public void p(ColorStateList tintList) {
    m = tintList;
    // Without a bound item or an icon copy, only the list is stored, and n() applies it to the
    // next new icon.
    if (l != null && o != null) {
      androidx.core.graphics.drawable.a_2.o(o, m);
      o.invalidateSelf();
    }
  }

  /**
   * Sets the background of this BottomNavigationItemView to the Drawable with the given resource id,
   * or clears the background if 0 is given.
   */
  public void q(int background) {
    Drawable backgroundDrawable =
        background == 0 ? null : androidx.core.content.a_2.d(getContext(), background);
    r(backgroundDrawable);
  }

  /**
   * Sets the background of this BottomNavigationItemView to the given Drawable, or clears the
   * background if {@code null} is given.
   */
  public void r(Drawable background) {
    Drawable backgroundCopy = background;
    // A Drawable without a constant state is set as is, so it is shared with the caller.
    if (background != null && background.getConstantState() != null) {
      backgroundCopy = background.getConstantState().newDrawable().mutate();
    }

    i0.o0(this, backgroundCopy);
  }

  public void y(CharSequence title) {
    i.setText(title);
    j_2.setText(title);
    // The item's own content description and tooltip win over the title.
    if (l == null || TextUtils.isEmpty(l.getContentDescription())) {
      setContentDescription(title);
    }
    CharSequence tooltipText =
        l != null && !TextUtils.isEmpty(l.getTooltipText())
            ? l.getTooltipText()
            : title;
    u3.a(this, tooltipText);
  }

  /** Sets the text appearance of the small label to the given resource id. */
  public void w(int textAppearance) {
    q.p(i, textAppearance);
    d(i.getTextSize(), j_2.getTextSize());
  }

  /** Sets the text appearance of the large label to the given resource id. */
  public void v(int textAppearance) {
    q.p(j_2, textAppearance);
    d(i.getTextSize(), j_2.getTextSize());
  }

  /**
   * Sets the text color to be the given {@link ColorStateList}.
   *
   * @param color ColorStateList to use for the text.
   */
  public void x(ColorStateList color) {
    // Null is ignored and the previous colours stay.
    if (color != null) {
      i.setTextColor(color);
      j_2.setTextColor(color);
    }
  }

  @Override
  public int[] onCreateDrawableState(final int extraSpace) {
    // One extra slot is reserved for the checked state merged below.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (l != null && l.isCheckable() && l.isChecked()) {
      mergeDrawableStates(drawableState, q_2);
    }
    return drawableState;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Children follow the item so that their own drawable states match it.
    i.setEnabled(enabled);
    j_2.setEnabled(enabled);
    h.setEnabled(enabled);
    if (enabled) {
      i0.A0(
          this, v.b(getContext(), 1002));
    } else {
      i0.A0(this, null);
    }
  }

  private void d(float smallLabelSize, float largeLabelSize) {
    // Example: sizes 12 and 14 give c = -2, d_3 ≈ 1.17 and e ≈ 0.86.
    c = smallLabelSize - largeLabelSize;
    d_3 = (largeLabelSize * 1f) / smallLabelSize;
    e = (smallLabelSize * 1f) / largeLabelSize;
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    // This path reads the bound item, so h() must have run. The description becomes the title or
    // content description, then ", " and the value of p.f().
    if (p != null && p.isVisible()) {
      CharSequence customContentDescription = l.getTitle();
      if (!TextUtils.isEmpty(l.getContentDescription())) {
        customContentDescription = l.getContentDescription();
      }
      info.setContentDescription(
          customContentDescription + ", " + p.f());
    }

    b.h.k.d1.g_2 infoCompat = b.h.k.d1.g_2.F0(info);
    infoCompat.f0(
        b.h.k.d1.e_2.a(
            0,
            1,
            g(),
            1,
            false,
            isSelected()));
    if (isSelected()) {
      infoCompat.d0(false);
      infoCompat.T(b.h.k.d1.c_2.g);
    }
    infoCompat.v0(getResources().getString(d.d.a.a.j.g));
  }

  private void z(View view, int topMargin, int gravity) {
    // Changes the existing params in place. setLayoutParams is still needed to request a new
    // layout.
    LayoutParams viewParams = (LayoutParams) view.getLayoutParams();
    viewParams.topMargin = topMargin;
    viewParams.gravity = gravity;
    view.setLayoutParams(viewParams);
  }

  private void A(View view, float scaleX, float scaleY, int visibility) {
    view.setScaleX(scaleX);
    view.setScaleY(scaleY);
    view.setVisibility(visibility);
  }

  /** Attach the layer badge to a view without badge in this BottomNavigationItemView */
  private void B(View view) {
    if (!i()) {
      return;
    }
    if (view != null) {
      // Clipping is turned off so a badge drawn past the icon's bounds stays visible. C() turns it
      // back on.
      setClipChildren(false);
      setClipToPadding(false);
      com.google.android.material.badge.c_2.a(p, view, f(view));
    }
  }

  /** Detach the badge that is attached to a view in this BottomNavigationItemView */
  private void C(View view) {
    if (!i()) {
      return;
    }
    if (view != null) {
      setClipChildren(true);
      setClipToPadding(true);
      com.google.android.material.badge.c_2.d(p, view, f(view));
    }
    // Dropped even when the view is null, so later calls to B() and D() do nothing.
    this.p = null;
  }

  /** Updates the bounds of the badge attached to the given view. */
  final void D(View view) {
    if (!i()) {
      return;
    }
    com.google.android.material.badge.c_2.e(p, view, f(view));
  }

  private boolean i() {
    return p != null;
  }

  private FrameLayout f(View view) {
    // Only the icon view gets its parent as the container, and only when c_2.a is set. Otherwise
    // null is passed.
    return view == h && com.google.android.material.badge.c_2.a ? (FrameLayout) h.getParent() : null;
  }
}
