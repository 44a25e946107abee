/*
 * Lets the user pick block filters for one screen type and hands the picks back to the caller.
 * onCreate must run its steps in order: read the extras (available options, earlier picks, screen
 * type), unpack the options into per-category lists, build the switches and category rows, then
 * attach listeners. Two things share state: userSelectedFilterHashMap and the selection flags on
 * the list items. Switch listeners and the BlockFilterListener callbacks from the row adapters
 * write into that map and then call selectApplyBtn, which normalizes it and recolors the apply
 * button. Apply returns the map and an applied flag with RESULT_OK.
 */
package com.solvilin.client.view.activity.block

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.BlockFilterType
import com.solvilin.client.data.response.EquipmentInfo
import com.solvilin.client.data.response.ExerciseType
import com.solvilin.client.data.response.TrainingTypes
import com.solvilin.client.databinding.ActivityBlockFiltersBinding
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.checkedFalseSwitchCompat
import com.solvilin.client.extensions.checkedTrueSwitchCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.block.BlockCoachAthleteFilterAdapter
import com.solvilin.client.view.adapters.block.BlockEquipmentSportsFilterAdapter
import com.solvilin.client.view.adapters.block.BlockTrainingTypeAdapter
import com.solvilin.client.view.callbacks.BlockFilterListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Registers itself as the BlockFilterListener for every row adapter, so category selections come
 * back through selectedInstructor, selectedEquipment and selectedTrainingType.
 */
class BlockFiltersActivity : AppCompatActivity(), BlockFilterListener {
    private lateinit var binding: ActivityBlockFiltersBinding
    private lateinit var blockEquipmentSportsFilterAdapter: BlockEquipmentSportsFilterAdapter
    private lateinit var blockCoachAthleteFilterAdapter: BlockCoachAthleteFilterAdapter
    private var concatAdapter: ConcatAdapter = ConcatAdapter()
    /**
     * Holds the options offered for this screen, keyed by BlockFilterType values; setFiltersData
     * reads it once.
     */
    private var filterHashMap: HashMap<String, Any?> = HashMap()
    /**
     * Holds the current picks and is returned on apply. BookMarks and YouthSport always hold
     * Booleans once normalized. Live and TrainingLibrary hold Booleans only on the Training
     * screen. Category keys hold non-empty lists only.
     */
    private var userSelectedFilterHashMap: HashMap<String, Any?> = HashMap()
    /**
     * The adapters show these lists directly, and this activity sets the selected flags on their
     * items in place.
     */
    private var coachesList: ArrayList<ArticleInstructorInfo> = ArrayList()
    private var athletesList: ArrayList<ArticleInstructorInfo> = ArrayList()
    private var equipmentList: ArrayList<EquipmentInfo> = ArrayList()
    private var sportsList: ArrayList<EquipmentInfo> = ArrayList()
    private var trainingTypeList: ArrayList<TrainingTypes> = ArrayList()
    /**
     * Compared with BlockFeature values; if the extra is missing it stays empty, so none of the
     * screen-specific branches match.
     */
    private var screenType: String = ""
    private var youthSport: Boolean = false
    /**
     * Set to this in setUpUI, before any adapter that receives it is built.
     */
    private lateinit var blockFilterListener: BlockFilterListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // Must run before setFiltersData, which reads the options map filled here.
        setUpIntent()
        setFiltersData()
        // Listeners are attached only after setUpUI has set the initial isChecked values, so
        // setting up the starting state fires none of them.
        setUpUI()
        setUpClickEvents()
    }

    /**
     * A received map replaces the field; a missing extra leaves the empty default, which later
     * gives empty lists and false flags.
     */
    private fun setUpIntent() {
        (intent.getSerializableExtra("blockFilterHashMap") as HashMap<String, Any?>?)?.let {
            filterHashMap.clear()
            filterHashMap = it
        }
        (intent.getSerializableExtra("blockUserSelectedFilterHashMap") as HashMap<String, Any?>?)?.let {
            userSelectedFilterHashMap.clear()
            userSelectedFilterHashMap = it
        }
        intent.getStringExtra("screenType")?.let {
            screenType = it
        }
    }

    /**
     * Uses safe casts, so a missing or mistyped entry becomes an empty list or false; an empty
     * category later gets no adapter at all.
     */
    private fun setFiltersData() {
        coachesList = (filterHashMap[BlockFilterType.Coaches.value] as? ArrayList<ArticleInstructorInfo>) ?: ArrayList()
        athletesList = (filterHashMap[BlockFilterType.Athletes.value] as? ArrayList<ArticleInstructorInfo>) ?: ArrayList()
        equipmentList = (filterHashMap[BlockFilterType.Equipment.value] as? ArrayList<EquipmentInfo>) ?: ArrayList()
        sportsList = (filterHashMap[BlockFilterType.Sports.value] as? ArrayList<EquipmentInfo>) ?: ArrayList()
        trainingTypeList = (filterHashMap[BlockFilterType.TrainingTypes.value] as? ArrayList<TrainingTypes>) ?: ArrayList()
        youthSport = (filterHashMap[BlockFilterType.YouthSport.value] as? Boolean) ?: false
    }

    /**
     * Builds the whole starting screen from the normalized selections and the option lists. It
     * runs once, from onCreate.
     */
    private fun setUpUI() {
        // Runs first so the map is normalized. On the Training screen it always leaves a
        // TrainingLibrary entry in place (true when none was passed in), so the containsKey checks
        // below find it.
        setUserSelectedFilterHashMap()

        // The youth sport row shows only when the options allow youth sport and, on Training, the
        // library switch is on. Example: youthSport true with TrainingLibrary false gives GONE;
        // youthSport true on Recovery gives VISIBLE.
        if(screenType == BlockFeature.Training.value) {
            if (userSelectedFilterHashMap.containsKey(ExerciseType.TrainingLibrary.value)) {
                val trainingLibrarySelected = userSelectedFilterHashMap[ExerciseType.TrainingLibrary.value] as Boolean
                if (trainingLibrarySelected) {
                    if (youthSport) {
                        binding.youthSportLayout.visibility = View.VISIBLE
                    } else {
                        binding.youthSportLayout.visibility = View.GONE
                    }
                } else {
                    binding.youthSportLayout.visibility = View.GONE
                }
            } else {
                if (youthSport) {
                    binding.youthSportLayout.visibility = View.VISIBLE
                } else {
                    binding.youthSportLayout.visibility = View.GONE
                }
            }
        } else {
            if (youthSport) {
                binding.youthSportLayout.visibility = View.VISIBLE
            } else {
                binding.youthSportLayout.visibility = View.GONE
            }
        }

        // Sets the title and the exercise-type section for each screen type. Game leaves
        // exerciseLayout to setTrainingTypes, and an unmatched screenType keeps the layout's
        // defaults.
        if(screenType == BlockFeature.Training.value) {
            binding.filterTextView.text = resources.getString(R.string.labelLibraryTabFilterScreenTitle)
            binding.exerciseLayout.visibility = View.VISIBLE
            binding.exerciseTypeTextView.text = resources.getString(R.string.lableExerciseType)
            binding.liveTextView.text = resources.getString(R.string.lableLive)
            binding.trainingTextView.text = resources.getString(R.string.lableTrainingLibrary)
        }else if(screenType == BlockFeature.Recovery.value) {
            binding.filterTextView.text = resources.getString(R.string.labelRecoveryDayTabFilterScreenTitle)
            binding.exerciseLayout.visibility = View.GONE
        }else if(screenType == BlockFeature.Game.value) {
            binding.filterTextView.text = resources.getString(R.string.labelGameDayTabFilterScreenTitle)
        }else if(screenType == BlockFeature.Technique.value) {
            binding.filterTextView.text = resources.getString(R.string.labelCoachTabFilterScreenTitle)
            binding.exerciseLayout.visibility = View.GONE
        }

        blockFilterListener = this
        binding.btnClear.setRectangleOutlinedDrawable(
            strokeWidth = 3,
            strokeColor = getColorCompat(R.color.grey2),
            fillColor = getColorCompat(R.color.blockBgColor1),
            cornerRadius = 75F
        )

        // Green outline when the current picks count as applied filters, grey otherwise;
        // selectApplyBtn repeats this check after every change.
        if (MethodHelper.isFiltersApplied(userSelectedFilterHashMap, screenType)) {
            binding.btnApply.setRectangleOutlinedDrawable(
                strokeWidth = 3,
                strokeColor = getColorCompat(R.color.blockGreen),
                fillColor = getColorCompat(R.color.blockBgColor1),
                cornerRadius = 75F
            )
        } else {
            binding.btnApply.setRectangleOutlinedDrawable(
                strokeWidth = 3,
                strokeColor = getColorCompat(R.color.grey2),
                fillColor = getColorCompat(R.color.blockBgColor1),
                cornerRadius = 75F
            )
        }

        // Only the Game screen offers training types.
        if (screenType == BlockFeature.Game.value) {
           setTrainingTypes()
        }

        val layoutManager = LinearLayoutManager(this)
        binding.blockFilterRecyclerView.layoutManager = layoutManager
        binding.blockFilterRecyclerView.itemAnimator = DefaultItemAnimator()
        // Each category below is appended in order (coaches, athletes, equipment, sports), so the
        // rows appear in that order.
        concatAdapter = ConcatAdapter()

        // Marks the option items the user picked earlier, matched by entryID. Example: options
        // with entryIDs 1, 2, 3 and a saved pick with entryID 2 set selectedInstructor on item 2
        // only. Flags already true stay true.
        if (userSelectedFilterHashMap.containsKey(BlockFilterType.Coaches.value)) {
            val coachList =
                userSelectedFilterHashMap[BlockFilterType.Coaches.value] as ArrayList<ArticleInstructorInfo>
            for (instructorInfo in coachesList) {
                for (coachInfo in coachList) {
                    if (instructorInfo.entryID == coachInfo.entryID) {
                        instructorInfo.selectedInstructor = true
                        break
                    }
                }
            }
        }

        if (userSelectedFilterHashMap.containsKey(BlockFilterType.Athletes.value)) {
            val athleteList =
                userSelectedFilterHashMap[BlockFilterType.Athletes.value] as ArrayList<ArticleInstructorInfo>
            for (instructorInfo in athletesList) {
                for (athleteInfo in athleteList) {
                    if (instructorInfo.entryID == athleteInfo.entryID) {
                        instructorInfo.selectedInstructor = true
                        break
                    }
                }
            }
        }

        // Equipment and sports are matched by title instead of id, and both use the
        // selectedEquipment flag.
        if (userSelectedFilterHashMap.containsKey(BlockFilterType.Equipment.value)) {
            val equipmentList =
                userSelectedFilterHashMap[BlockFilterType.Equipment.value] as ArrayList<EquipmentInfo>
            for (instructorInfo in this.equipmentList) {
                for (coachInfo in equipmentList) {
                    if (instructorInfo.title == coachInfo.title) {
                        instructorInfo.selectedEquipment = true
                        break
                    }
                }
            }
        }

        if (userSelectedFilterHashMap.containsKey(BlockFilterType.Sports.value)) {
            val sportsList =
                userSelectedFilterHashMap[BlockFilterType.Sports.value] as ArrayList<EquipmentInfo>
            for (instructorInfo in this.sportsList) {
                for (coachInfo in sportsList) {
                    if (instructorInfo.title == coachInfo.title) {
                        instructorInfo.selectedEquipment = true
                        break
                    }
                }
            }
        }

        // Each adapter gets a one-element list that wraps the whole category list, so each
        // category is one row. The field is reassigned for athletes, but both adapters stay inside
        // concatAdapter.
        if (coachesList.isNotEmpty()) {
            blockCoachAthleteFilterAdapter =
                BlockCoachAthleteFilterAdapter(this, BlockFilterType.Coaches.value, blockFilterListener)
            val array = arrayListOf<ArrayList<ArticleInstructorInfo>>()
            array.add(coachesList)
            blockCoachAthleteFilterAdapter.submitList(array)
            concatAdapter.addAdapter(blockCoachAthleteFilterAdapter)

        }

        if (athletesList.isNotEmpty()) {
            blockCoachAthleteFilterAdapter =
                BlockCoachAthleteFilterAdapter(this, BlockFilterType.Athletes.value, blockFilterListener)
            val array = arrayListOf<ArrayList<ArticleInstructorInfo>>()
            array.add(athletesList)
            blockCoachAthleteFilterAdapter.submitList(array)
            concatAdapter.addAdapter(blockCoachAthleteFilterAdapter)

        }

        if (equipmentList.isNotEmpty()) {
            blockEquipmentSportsFilterAdapter =
                BlockEquipmentSportsFilterAdapter(this, BlockFilterType.Equipment.value, blockFilterListener)
            val array = arrayListOf<ArrayList<EquipmentInfo>>()
            array.add(equipmentList)
            blockEquipmentSportsFilterAdapter.submitList(array)
            concatAdapter.addAdapter(blockEquipmentSportsFilterAdapter)
        }

        // Sports are never shown on the Training screen, even when options exist.
        if (screenType != BlockFeature.Training.value) {
            if (sportsList.isNotEmpty()) {
                blockEquipmentSportsFilterAdapter =
                    BlockEquipmentSportsFilterAdapter(this, BlockFilterType.Sports.value, blockFilterListener)
                val array = arrayListOf<ArrayList<EquipmentInfo>>()
                array.add(sportsList)
                blockEquipmentSportsFilterAdapter.submitList(array)
                concatAdapter.addAdapter(blockEquipmentSportsFilterAdapter)
            }
        }

        binding.blockFilterRecyclerView.adapter = concatAdapter

        // When the library switch starts off, the category rows are hidden, as the training switch
        // listener does when turned off.
        if (screenType == BlockFeature.Training.value) {
            if (userSelectedFilterHashMap.containsKey(ExerciseType.TrainingLibrary.value)) {
                val trainingLibrarySelected =
                    userSelectedFilterHashMap[ExerciseType.TrainingLibrary.value] as Boolean
                if (!trainingLibrarySelected) {
                    binding.blockFilterRecyclerView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the Game screen's training-type section in place of the live and library switches and
     * binds its adapter to trainingTypeList. clearFilters calls it again after resetting the
     * statuses.
     */
    private fun setTrainingTypes(){
        if(trainingTypeList.isNotEmpty()){
            binding.exerciseLayout.visibility = View.VISIBLE
            binding.trainingTypesRecyclerView.visibility = View.VISIBLE
            binding.liveLayout.visibility = View.GONE
            binding.trainingLayout.visibility = View.GONE
            binding.exerciseTypeTextView.text = resources.getString(R.string.labelTrainingType)


            val layoutManager = LinearLayoutManager(this)
            binding.trainingTypesRecyclerView.layoutManager = layoutManager
            binding.trainingTypesRecyclerView.itemAnimator = DefaultItemAnimator()

            // Here a match works the other way: an option is turned off only when a saved entry
            // with the same title has status false. Every other option keeps its current status.
            // Example: a saved entry {Strength, false} sets Strength's status false, and Cardio is
            // left as it was.
            if (userSelectedFilterHashMap.containsKey(BlockFilterType.TrainingTypes.value)) {
                val trainingTypeList =
                    userSelectedFilterHashMap[BlockFilterType.TrainingTypes.value] as ArrayList<TrainingTypes>
                for (instructorInfo in this.trainingTypeList) {
                    for (trainingTypesInfo in trainingTypeList) {
                        if(instructorInfo.title == trainingTypesInfo.title && !trainingTypesInfo.status){
                            instructorInfo.status = false
                            break
                        }
                    }
                }
            }

            // A new adapter is built on each call, so a call from clearFilters shows the reset
            // statuses.
            val trainingTypeAdapter =
                BlockTrainingTypeAdapter(this.trainingTypeList, blockFilterListener)
            binding.trainingTypesRecyclerView.adapter = trainingTypeAdapter
        }else{
            // With no training types, the Game screen hides the exercise section completely.
            binding.exerciseLayout.visibility = View.GONE
        }


    }

    /**
     * Makes the switches and the map agree, and writes back plain Boolean values. A missing
     * BookMarks or YouthSport entry becomes false. A missing Live or TrainingLibrary entry becomes
     * true on Training, and both are removed on other screens. It runs at start, after every
     * change through selectApplyBtn, and before apply. Setting isChecked to the value the switch
     * already has fires no listener.
     */
    private fun setUserSelectedFilterHashMap() {
        if (userSelectedFilterHashMap[BlockFilterType.BookMarks.value] as? Boolean ?: false) {
            binding.bookMarkSwitchButton.isChecked = true
            binding.bookMarkSwitchButton.checkedTrueSwitchCompat()
            userSelectedFilterHashMap[BlockFilterType.BookMarks.value] = true
        } else {
            binding.bookMarkSwitchButton.isChecked = false
            binding.bookMarkSwitchButton.checkedFalseSwitchCompat()
            userSelectedFilterHashMap[BlockFilterType.BookMarks.value] = false
        }

        if (screenType == BlockFeature.Training.value) {
            if (userSelectedFilterHashMap.containsKey(ExerciseType.Live.value)) {
                // On Training this key exists only if the caller passed it or an earlier call
                // wrote it; the else branch supplies the default of on.
                val liveSelected = userSelectedFilterHashMap[ExerciseType.Live.value] as Boolean
                if (liveSelected) {
                    binding.liveSwitchButton.isChecked = true
                    binding.liveSwitchButton.checkedTrueSwitchCompat()
                    userSelectedFilterHashMap[ExerciseType.Live.value] = true
                } else {
                    binding.liveSwitchButton.isChecked = false
                    binding.liveSwitchButton.checkedFalseSwitchCompat()
                    userSelectedFilterHashMap[ExerciseType.Live.value] = false
                }
            } else {
                binding.liveSwitchButton.isChecked = true
                binding.liveSwitchButton.checkedTrueSwitchCompat()
                userSelectedFilterHashMap[ExerciseType.Live.value] = true
            }

        } else {
            // Other screens have no live/library switches, so these keys are removed and never
            // returned.
            if (userSelectedFilterHashMap.containsKey(ExerciseType.Live.value)) {
                userSelectedFilterHashMap.remove(ExerciseType.Live.value)
            }
        }

        if (screenType == BlockFeature.Training.value) {
            if (userSelectedFilterHashMap.containsKey(ExerciseType.TrainingLibrary.value)) {
                val trainingLibrarySelected =
                    userSelectedFilterHashMap[ExerciseType.TrainingLibrary.value] as Boolean
                if (trainingLibrarySelected) {
                    binding.trainingSwitchButton.isChecked = true
                    binding.trainingSwitchButton.checkedTrueSwitchCompat()
                    userSelectedFilterHashMap[ExerciseType.TrainingLibrary.value] = true
                } else {
                    binding.trainingSwitchButton.isChecked = false
                    binding.trainingSwitchButton.checkedFalseSwitchCompat()
                    userSelectedFilterHashMap[ExerciseType.TrainingLibrary.value] = false
                }
            } else {
                binding.trainingSwitchButton.isChecked = true
                binding.trainingSwitchButton.checkedTrueSwitchCompat()
                userSelectedFilterHashMap[ExerciseType.TrainingLibrary.value] = true
            }

        } else {
            if (userSelectedFilterHashMap.containsKey(ExerciseType.TrainingLibrary.value)) {
                userSelectedFilterHashMap.remove(ExerciseType.TrainingLibrary.value)
            }
        }

        if (userSelectedFilterHashMap[BlockFilterType.YouthSport.value] as? Boolean ?: false) {
            binding.youthSportSwitchButton.checkedTrueSwitchCompat()
            binding.youthSportSwitchButton.isChecked = true
            userSelectedFilterHashMap[BlockFilterType.YouthSport.value] = true
        } else {
            binding.youthSportSwitchButton.checkedFalseSwitchCompat()
            binding.youthSportSwitchButton.isChecked = false
            userSelectedFilterHashMap[BlockFilterType.YouthSport.value] = false
        }
    }

    /**
     * Switch listeners keep the live/library pair valid: at least one stays on, and bookmarks need
     * the library. Every listener ends in selectApplyBtn.
     */
    private fun setUpClickEvents() {


        binding.backButton.setOnSingleClickListener {
            onBackPressed()
        }

        binding.bookMarkSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.bookMarkSwitchButton.checkedTrueSwitchCompat()
                userSelectedFilterHashMap[BlockFilterType.BookMarks.value] = true
                // On Training, bookmarks apply only with the library on, so turning bookmarks on
                // forces the library switch on. That change also fires the training listener.
                if(screenType == BlockFeature.Training.value) {
                    if(!binding.trainingSwitchButton.isChecked) {
                        binding.trainingSwitchButton.isChecked = true
                        binding.trainingSwitchButton.checkedTrueSwitchCompat()
                        userSelectedFilterHashMap[ExerciseType.TrainingLibrary.value] = true
                    }
                }
            } else {
                binding.bookMarkSwitchButton.checkedFalseSwitchCompat()
                userSelectedFilterHashMap[BlockFilterType.BookMarks.value] = false
            }
            selectApplyBtn()
        }

        binding.liveSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.liveSwitchButton.checkedTrueSwitchCompat()
                userSelectedFilterHashMap[ExerciseType.Live.value] = true
            } else {
                binding.liveSwitchButton.checkedFalseSwitchCompat()
                // Live and library cannot both be off. Turning live off while library is off turns
                // library back on, and the training listener then shows the category rows and the
                // youth sport row.
                if(!binding.trainingSwitchButton.isChecked) {
                    binding.trainingSwitchButton.isChecked = true
                    binding.trainingSwitchButton.checkedTrueSwitchCompat()
                    userSelectedFilterHashMap[ExerciseType.TrainingLibrary.value] = true
                }
                userSelectedFilterHashMap[ExerciseType.Live.value] = false
            }
            selectApplyBtn()
        }

        // Library on shows the category rows and the youth sport row. Library off hides them,
        // forces live on, and clears bookmarks. Clearing the bookmark switch fires its listener
        // when the switch was on.
        binding.trainingSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.trainingSwitchButton.checkedTrueSwitchCompat()
                binding.blockFilterRecyclerView.visibility = View.VISIBLE
                binding.youthSportViewLayout.visibility = View.GONE
                userSelectedFilterHashMap[ExerciseType.TrainingLibrary.value] = true
                binding.youthSportLayout.visibility = View.VISIBLE
            } else {
                binding.trainingSwitchButton.checkedFalseSwitchCompat()
                if(!binding.liveSwitchButton.isChecked){
                    binding.liveSwitchButton.isChecked = true
                    binding.liveSwitchButton.checkedTrueSwitchCompat()
                    userSelectedFilterHashMap[ExerciseType.Live.value] = true
                }
                binding.blockFilterRecyclerView.visibility = View.GONE
                binding.youthSportViewLayout.visibility = View.VISIBLE
                userSelectedFilterHashMap[ExerciseType.TrainingLibrary.value] = false
                // Also records false in the map directly, so the entry is correct even when the
                // switch was already off and no listener fires.
                binding.bookMarkSwitchButton.isChecked = false
                binding.bookMarkSwitchButton.checkedFalseSwitchCompat()
                userSelectedFilterHashMap[BlockFilterType.BookMarks.value] = false
                binding.youthSportLayout.visibility = View.GONE
            }
            selectApplyBtn()
        }

        binding.youthSportSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.youthSportSwitchButton.checkedTrueSwitchCompat()
                userSelectedFilterHashMap[BlockFilterType.YouthSport.value] = true
            } else {
                binding.youthSportSwitchButton.checkedFalseSwitchCompat()
                userSelectedFilterHashMap[BlockFilterType.YouthSport.value] = false
            }
            selectApplyBtn()
        }

        binding.btnClear.setOnSingleClickListener {
            clearFilters()
        }

        binding.btnApply.setOnSingleClickListener {
            // Normalizes the map before it is sent, so the caller gets Booleans for the switches
            // and only the keys that belong to this screen.
            setUserSelectedFilterHashMap()
            val intent = Intent()
            intent.putExtra("blockUserSelectedFilterHashMap", userSelectedFilterHashMap)
            // The flag is worked out from the same map that is returned, so the two always agree.
            intent.putExtra("isFiltersApplied", MethodHelper.isFiltersApplied(userSelectedFilterHashMap, screenType))
            this.setResult(RESULT_OK, intent)
            finish()
            overridePendingTransition(R.anim.block_translate_as_it_is, R.anim.block_slide_down)
        }
    }

    /**
     * Setting the switches here fires their listeners, which write into the map. The clear() after
     * them then wipes every entry, so the final state is an empty map. Example on Training: live
     * and library entries are gone, and the next setUserSelectedFilterHashMap (on apply or any
     * change) puts them back as true and puts BookMarks and YouthSport back as false.
     */
    private fun clearFilters() {
        binding.bookMarkSwitchButton.isChecked = false
        binding.bookMarkSwitchButton.checkedFalseSwitchCompat()
        if(screenType == BlockFeature.Training.value) {
            binding.liveSwitchButton.isChecked = true
            binding.liveSwitchButton.checkedTrueSwitchCompat()
            binding.trainingSwitchButton.isChecked = true
            binding.trainingSwitchButton.checkedTrueSwitchCompat()
        }

        binding.youthSportSwitchButton.checkedFalseSwitchCompat()
        binding.youthSportSwitchButton.isChecked = false
        userSelectedFilterHashMap.clear()

        // Resets the in-place selection flags, because the adapters show these same item objects.
        for (item in coachesList) {
            item.selectedInstructor = false
        }

        for (item in athletesList) {
            item.selectedInstructor = false
        }

        for (item in equipmentList) {
            item.selectedEquipment = false
        }

        for (item in sportsList) {
            item.selectedEquipment = false
        }

        // Every training type goes back on. The map was just cleared, so setTrainingTypes turns
        // none of them off again.
        if(screenType == BlockFeature.Game.value) {
            for (item in trainingTypeList) {
                item.status = true
            }
            setTrainingTypes()
        }

        // Redraws every category row after the flag reset.
        concatAdapter.notifyDataSetChanged()
        // Set to grey directly because the picks were just cleared.
        binding.btnApply.setRectangleOutlinedDrawable(
            strokeWidth = 3,
            strokeColor = getColorCompat(R.color.grey2),
            fillColor = getColorCompat(R.color.blockBgColor1),
            cornerRadius = 75F
        )


    }

    /**
     * Normalizes the map first, so the applied check sees the same shape that apply would send.
     */
    private fun selectApplyBtn() {
        setUserSelectedFilterHashMap()
        if (MethodHelper.isFiltersApplied(userSelectedFilterHashMap, screenType)) {
            binding.btnApply.setRectangleOutlinedDrawable(
                strokeWidth = 3,
                strokeColor = getColorCompat(R.color.blockGreen),
                fillColor = getColorCompat(R.color.blockBgColor1),
                cornerRadius = 75F
            )
        } else {
            binding.btnApply.setRectangleOutlinedDrawable(
                strokeWidth = 3,
                strokeColor = getColorCompat(R.color.grey2),
                fillColor = getColorCompat(R.color.blockBgColor1),
                cornerRadius = 75F
            )
        }
    }

    /**
     * Stores the adapter's current picks for coaches, or for athletes when instructorType is
     * anything else. An empty list removes the key instead of storing an empty list.
     */
    override fun selectedInstructor(instructorInfo: ArrayList<ArticleInstructorInfo>, instructorType: String) {

        if (instructorInfo.isNotEmpty()) {
            if (instructorType == BlockFilterType.Coaches.value) {
                userSelectedFilterHashMap[BlockFilterType.Coaches.value] = instructorInfo
            } else {
                userSelectedFilterHashMap[BlockFilterType.Athletes.value] = instructorInfo
            }
        } else {
            if (instructorType == BlockFilterType.Coaches.value) {
                if (userSelectedFilterHashMap.containsKey(BlockFilterType.Coaches.value)) {
                    userSelectedFilterHashMap.remove(BlockFilterType.Coaches.value)
                }
            } else {
                if (userSelectedFilterHashMap.containsKey(BlockFilterType.Athletes.value)) {
                    userSelectedFilterHashMap.remove(BlockFilterType.Athletes.value)
                }
            }
        }

        selectApplyBtn()
    }

    /**
     * Same rule as selectedInstructor: Equipment keeps its own key, any other type is stored under
     * Sports, and an empty list removes the key.
     */
    override fun selectedEquipment(equipmentInfo: ArrayList<EquipmentInfo>, equipmentType: String) {
        if (equipmentInfo.isNotEmpty()) {
            if (equipmentType == BlockFilterType.Equipment.value) {
                userSelectedFilterHashMap[BlockFilterType.Equipment.value] = equipmentInfo
            } else {
                userSelectedFilterHashMap[BlockFilterType.Sports.value] = equipmentInfo
            }
        } else {
            if (equipmentType == BlockFilterType.Equipment.value) {
                if (userSelectedFilterHashMap.containsKey(BlockFilterType.Equipment.value)) {
                    userSelectedFilterHashMap.remove(BlockFilterType.Equipment.value)
                }
            } else {
                if (userSelectedFilterHashMap.containsKey(BlockFilterType.Sports.value)) {
                    userSelectedFilterHashMap.remove(BlockFilterType.Sports.value)
                }
            }
        }

        selectApplyBtn()
    }

    /**
     * An empty list removes the entry, so the map never holds an empty training-type list.
     */
    override fun selectedTrainingType(trainingTypeList: ArrayList<TrainingTypes>) {
        if (trainingTypeList.isNotEmpty()) {
            userSelectedFilterHashMap[BlockFilterType.TrainingTypes.value] = trainingTypeList
        } else {
            if (userSelectedFilterHashMap.containsKey(BlockFilterType.TrainingTypes.value)) {
                userSelectedFilterHashMap.remove(BlockFilterType.TrainingTypes.value)
            }
        }

        selectApplyBtn()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button closes the screen without setting a result; the item is
            // still passed on to super.
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back sets no result, so the caller receives RESULT_CANCELED and none of the picks made here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Closes the screen with the same slide-down exit animation that apply uses.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.block_translate_as_it_is, R.anim.block_slide_down)
    }


    companion object {
        const val TAG = "BlockFiltersActivity"

    }
}
