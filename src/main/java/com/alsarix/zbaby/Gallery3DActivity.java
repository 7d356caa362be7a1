package com.alsarix.zbaby;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * This is an activity that also acts as a touch listener for views. Its week data lives in two
 * parallel arrays, Imgid and TVEnId, whose positions must line up.
 */
public class Gallery3DActivity extends Activity implements
		View.OnTouchListener {
	private GLSurfaceView glView; // Use GLSurfaceView
	private Gallery gallery;
    private ImageButton walkButton;
    private ImageButton imgButton;
    private ImageButton styleButton;
	TextView TVEnTh;
	TextView TVWeek;
    private ImageButton backButton;
    private ImageButton closeButton;
    private ImageButton rightButton;
    private ImageButton leftButton;
	/**
	 * This is the lower bound of the allowed font-size range. It must stay below MAX_FONT_SIZE, or
	 * clamping a value between the two bounds has no valid range.
	 */
	static final int MIN_FONT_SIZE = 20;
	/**
	 * This is the upper bound of the font-size range, paired with MIN_FONT_SIZE above.
	 */
	static final int MAX_FONT_SIZE = 120;
	// We can be in one of these 3 states
	enum Mode {
		/**
		 * NONE, DRAG and ZOOM are the only states; there is no combined drag-and-zoom state.
		 */
		NONE, DRAG, ZOOM
	}

	/**
	 * The activity starts in NONE, so it is neither dragging nor zooming until the state is
	 * changed.
	 */
	Mode mode = Mode.NONE;

	// Remember some things for zooming
	PointF start = new PointF();

	Point tvPos0 = new Point();
	Point tvPos1 = new Point();
	Point tvPosSave = new Point();
	/**
	 * This starts at 1 rather than 0, so the field never holds a zero distance before it is first
	 * updated.
	 */
	float oldDist = 1f;
	/**
	 * Both fields default to 0 until they are assigned, so any arithmetic that divides by them
	 * must run after they are set.
	 */
	int scrWidth, scrHeight;
	private boolean invisbool;
	
	private int clickIS = 0;
	/**
	 * WeekID starts at -1, which lies outside the valid range 0 to 41 of both Imgid and TVEnId. It
	 * must not be used as an index into either array until a real week has been assigned. Turning
	 * a week number into an index means subtracting 2, so week 2 becomes index 0.
	 */
	private int WeekID=-1;
	/**
	 * Imgid holds 42 images, s2_03 through s43_03, one per pregnancy week from 2 to 43. Index i
	 * shows week i + 2, so index 0 is week 2 and index 41 is week 43. The array is parallel to
	 * TVEnId, so both must keep the same length and order. Adding, removing or reordering an entry
	 * here without the matching change there would pair images with the wrong week's text.
	 */
	private Integer[] Imgid = {

		R.drawable.s2_03, R.drawable.s3_03,
			R.drawable.s4_03, R.drawable.s5_03, R.drawable.s6_03,
			R.drawable.s7_03, R.drawable.s8_03, R.drawable.s9_03,
			R.drawable.s10_03, R.drawable.s11_03, R.drawable.s12_03,
			R.drawable.s13_03, R.drawable.s14_03, R.drawable.s15_03,
			R.drawable.s16_03, R.drawable.s17_03, R.drawable.s18_03,
			R.drawable.s19_03, R.drawable.s20_03, R.drawable.s21_03,
			R.drawable.s22_03, R.drawable.s23_03, R.drawable.s24_03,
			R.drawable.s25_03, R.drawable.s26_03, R.drawable.s27_03,
			R.drawable.s28_03, R.drawable.s29_03, R.drawable.s30_03,
			R.drawable.s31_03, R.drawable.s32_03, R.drawable.s33_03,
			R.drawable.s34_03, R.drawable.s35_03, R.drawable.s36_03,
			R.drawable.s37_03, R.drawable.s38_03, R.drawable.s39_03,
			R.drawable.s40_03, R.drawable.s41_03, R.drawable.s42_03,
			R.drawable.s43_03
	};
	/**
	 * TVEnId holds the caption for each week and is indexed the same way as Imgid. Each entry
	 * starts with "WeekN:" where N is the index plus 2. For example, "Week12" sits at index 10,
	 * and the last entry, "Week43", sits at index 41. The captions are inline English strings
	 * rather than string resources, so they are not localised through the resource system.
	 */
	private String[] TVEnId={
			"Week2: Egg meet sperm",
			 "Week3: fertilized egg is become blastocyte",
			 "Week4: The fertilized egg will implant in your uterus this week. This egg is called a blastocyst and it measures 0.1-0.2 mm in diameter. The sex and other characteristics of your baby have already been determined. ",
			 "Week5: At week 5, your baby is about 1.5 to 2.5mm long. All major organs are in the early stages of development.",
			 "Week6: Your baby is now 8mm long. Organs, like the kidney and the liver, continue to develop. The baby's eyes are forming and the heart begins to beat! About 6 weeks after the first day of you last menstrual period cycle is when the fetal heart beat can be seen on a sonogram for the first time on a sonogram for the first time. It is shown as little flashing dot on the (sonogram) screen.",
			 "Week7: Your baby will be about 9 mm by the end of this week. The heart has been divided into right and left chambers.",
			 "Week8: During the 8th week, your baby is at 0.61 inch (15 mm) in length- about the size of a cherry. The eyes, ears, and nose continue to develop.",
			 "Week9: Your baby's size increased to 0.9 inch (19 mm) this week. All of your baby's major organs, muscles, nerves, as well as testes and ovaries, have now been formed. Your baby already has elbows; fingers and toes begin to form. Your baby is now moving around, but you probably will not feel the movement just yet.",
			 "Week10: The baby weighs about 0.14 ounce (4 grams) and is 1.22 inch (27 to 35 mm) long. The eyelids are starting to fuse, and will continue to until the weeks 25 to 27. The ears and upper lip are fully formed and external genitalia are in early stages of development. Your baby enters its fetal period at the end of this week.",
			 "Week11: Your baby's weight doubles to about 0.25 ounce (8 grams) by the end of the 11th week. The baby's head is about half the size of the body now. The iris, as well as the fingernails, will begin to develop this week. All the major organs are completely formed.",
			 "Week12: This is a special week for both you and your baby. At this month's checkup is usually when you will hear your baby's heartbeat for the first time. Your baby is about 2.2 inches long (5.4 cm) and weighs 0.5 ounce (14 grams). Fingernails are continuing to grow and the hands are now completely formed.",
			 "Week13: At this time, your baby weighs approximately 0.8 ounce (28 grams) and about 3 inches (7.5 cm) long. The placenta is growing and weighs about 28 grams or one ounce. Your baby looks like a tiny human at week 13. The baby's head is still about half the size of the body. The baby's intestines have been developing in the umbilical cord up until this point. The intestines will now be moving to the baby's abdomen. Also, your baby's vocal cords begin developing.",
			 "Week14: Your baby reaches the size of 3.5-4 inches (8.7cm) this week. The baby's neck is getting longer and stronger. If you do an ultrasound this week, you can see your baby sucking his or her thumb!",
			 "Week15: Your baby will attain a weight of weight of about 2.5 ounces (70 grams). The baby's skin is very thin, and blood vessels can be seen through. Fine hairs, which are called lanugos, cover the skin but fall out before the baby is born. Some babies are born with these fine fuzzy hairs on their body, but will eventually shed.",
			 "Week16: Your baby is now moving around in the amniotic fluid. Week 16 is usually a momentous week for most women. You might begin to feel your baby move this week (this is referred to as Quickening). Most women describe this feeling as butterflies, bubbles, gas. If this is your first pregnancy, however, you should expect to feel your baby move at about 18-20 weeks.",
			 "Week17: Your baby weighs about 3.5 ounces (100gm) and is about 5 inches (13cm) long. Your baby will start to develop fat layers this week. Body fat will make up about two thirds of the total body weight by the time your baby is born.",
			 "Week18: Your baby continues to grow reaching the size of about 5.5 inches (14cm). If this is your first pregnancy, you might start feeling the baby move this week. Most women describe this feeling as butterflies, bubbles, gas.",
			 "Week19: Measuring from head to toe, your baby is about 9inches long now and weighs about 8 ounces (240gm). Permanent teeth buds begin to form while milk teeth buds have already formed.",
			 "Week20: As your baby reaches the weight of 10 ounces (300gm) at the 20th week, a white, greasy substance called vernix begins to form. It protects the baby from amniotic fluid. In girl babies, the uterus completely forms this week, the vagina begins its development process. At this time, the girl baby has about seven million eggs.",
			 "Week21: During the 21st week, you continue to feel your baby's moves and kicks as the baby still has lots of room to move around in your amniotic fluid. Your baby is about seven inches long and weighs about 12 ounces (360gm).",
			 "Week22: Your baby keeps growing and this week will reach a weight of almost 1 pound (430gm) and is about 12 inches (30cm) long. Eyebrows and eyelashes form.",
			 "Week23: The baby weighs about 15 ounces (500gm) this week. In the next few weeks, your baby's weight will double. The baby's fingernails are almost formed now.",
			 "Week24: At week 24, your baby weighs about one pound and six ounces (600gm). In cases of premature births, Babies born during this time have about a five to twenty percent chance of survival. The rate increases to seventy percent, when babies reach the weight of two pounds.",
			 "Week25: As you begin the 25th week of your pregnancy, your baby weight is at one pound and nine ounces (660gm) and is about 13.5 inches (35cm) long. This is also a time when you and your partner might want to start singing and reading aloud. Your baby now hears well and will react to certain loud noises. He or she is also beginning to practice breathing (the amniotic fluid)-And you might feel your baby's hiccups.",
			 "Week26: Your baby's eyes begin to open during week 26 will now be able to see. By looking through the mother's stomach, he or she will now know if it's light or dark try pointing a flashlight at your stomach and see if or how your baby reacts to the light. You might feel a kick.",
			 "Week27: Babies are most active between weeks 24 and 28. They are still relatively small, weighing 2 pounds (860gm), and have plenty of room to move around in the amniotic fluid. Your baby can also respond to touch now.",
			 "Week28: Your baby's eyelashes are developing this week. At week 28, the baby weight 2.5 pounds (1153gm) and is about 16 inches (41cm) long. He or she is fully formed now, and have a good chance of survival if born now.",
			 "Week29: There is now little room for the baby to move around your uterus, as they reach the weight of two pounds nine ounces. The baby is now forming white fat which serves as an energy source. The kicks from the knees and elbows will feel different and will be much stronger than before.",
			 "Week30: The baby begins to regulate his or her own body temperature around the 30th week. Your baby's bone marrow begins to produce red blood cells. The lanugo (fine hair covering your baby's body) slowly starts to disappear. Your baby's weight is about 3 pounds (1320gm).",
			 "Week31: At week 31, your baby is almost 18 inches (46cm) in length and weighs about three pounds and five ounces (1500gm). Your baby's iris becomes more sensitive to light and dark. Most of your baby's body systems are fully developed.",
			 "Week32: Your little one weighs about 4 pounds (1705gm) this week and is almost 19 inches (48cm) long. Since there is not much space for the baby to move around, you will feel the baby's movement less often.",
			 "Week33: The baby's own immune system is now developed and it will work to protect them from any infections. Their weight is now about 4.5 pounds (1930 gm).",
			 "Week34: During this stage of their development, the baby urinates almost a pint a day. For baby boys, testicles will have desendend into the scrotum. At this time your baby is twenty inches (48 cm)  and weighs 5 pounds (2130gm).",
			 "Week35: At week 35, your baby's length is about 20.25 inches (50cm) and the weight is at about 5.5 pounds (2380gm). From now on, most of your baby's growth will be in weight, not height. There will be a gain of about half a pound a week from this point.",
			 "Week36: The baby's brain is growing at a fast pace. The skull, bones and cartilage remain soft, and will allow a smooth journey through the birth canal.",
			 "Week37: Only about three weeks remaining until you see your little one! The baby is at 6.5 pounds (2870 gm) and 21 inches (52.5cm). He or she practices breathing, swallowing, and sucking.",
			 "Week38: At week 38, your baby will be considered full term now if born. The lungs become more mature and will allow the baby to breathe air on his/her own. Lanugo and vernix continue to shed from your baby's body.",
			 "Week39: Your baby is ready to face the world. He or she weighs approximately 7 pounds (3290gm), and is about 21.5 inches (53.7cm) long. The baby's fingernails may be long and might need a trim when born. Most of lanugo has fallen from your baby's body.",
			 "Week40: Nine months has passed and you are finally here! Born this week, your baby will be about 7.5 pounds (3460 gm), and about 22 inches (55cm) long. Most of the babies will be in a head down position. Enjoy the wonderful journey as a parent!",
			 "Week41: The baby is still in there? Don't worry, it means that your baby is very comfortable in your tummy and is not ready to get out just yet. On average, first time moms will go four days past the due date.",
			 "Week42: Prepare for baby delivery.",
			 "Week43: Delivery the baby."
	};
}
