// Stand-in for the workshop backend (which can't be had here): the in-memory state seeded from data.json and every API operation, computed from that state.
package backend;

import backend.Request.Refused;
import backend.Request.Upload;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The workshop's data as a Gson tree shaped like data.json; names in answers are resolved from ids, counts computed. */
final class Workshop {

    static final List<String> STAGES = List.of("queued_for_service", "check_in_completed",
            "service_under_progress", "vehicle_ready", "vehicle_delivered");
    private static final Map<String, String> IMAGE_COUNTS = Map.of("check_in_completed", "check_in_images_count",
            "service_under_progress", "service_under_progress_images_count",
            "vehicle_ready", "vehicle_ready_images_count", "vehicle_delivered", "vehicle_delivery_images_count");
    static final int PAGE_SIZE = 10;
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?(?:\\s*([aApP])\\.?[mM])?");
    private static final Pattern SEED_DATE = Pattern.compile("@today([+-]\\d+)?(.*)");

    private final Path dataFile;
    private final Path imageDir;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Function<Request, JsonObject>> ops = new HashMap<>();
    private JsonObject state;

    Workshop(Path dataFile, Path imageDir) {
        this.dataFile = dataFile;
        this.imageDir = imageDir;
        ops.put("WorkshopLogin", this::login);
        ops.put("ForgotPassword", r -> {
            if (!r.need("email_id").equalsIgnoreCase(str(state.getAsJsonObject("workshop"), "email_id"))) {
                throw new Refused("Email not registered");
            }
            return ok("Password reset instructions have been sent to " + r.need("email_id"));
        });
        ops.put("appConfig", this::appConfig);
        ops.put("GetHomeDetails", this::homeDetails);
        ops.put("UpdateGCMId", r -> {
            state.getAsJsonObject("workshop").addProperty("gcm_id", r.need("gcm_id"));
            return ok("GCM id updated");
        });
        ops.put("AddNewBooking", r -> saveJobCard(r, false));
        ops.put("EditBooking", r -> saveJobCard(r, true));
        ops.put("CustomerDetails", this::customerDetails);
        ops.put("getJobCardList", this::jobCardList);
        ops.put("BookingDetails", r -> with(ok("Booking details"), "booking_details", dealerBooking(job(r))));
        ops.put("UpdateBookingStatus", this::updateBookingStatus);
        ops.put("UpdateFinalAmount", r -> {
            openJob(r).addProperty("total_amount", Math.round(number(r.need("final_amount"), "final_amount")));
            return ok("Final amount updated successfully");
        });
        ops.put("GetBookingImageList", this::imageList);
        ops.put("AddImage", this::addImage);
        ops.put("DeleteImage", r -> {
            JsonObject image = byId("images", r.needInt("booking_status_image_id"), "Image");
            arr("images").remove(image);
            imageDir.resolve(str(image, "path")).toFile().delete();
            return ok("Image deleted successfully");
        });
        ops.put("GetCheckList", this::checkList);
        ops.put("UpdateCheckList", r -> updateCheckList(r, false));
        ops.put("UpdateVerifyCheckList", r -> updateCheckList(r, true));
        ops.put("SpareList", r -> catalogue(r, "spare"));
        ops.put("LabourList", r -> catalogue(r, "labour"));
        ops.put("GetCheckInSpareList", this::jobItems);
        ops.put("AddCheckInWorkList", this::addWorkList);
        ops.put("UpdateWorkCheckList", this::updateWorkCheckList);
        ops.put("GetCheckInWorkList", this::workItems);
        ops.put("GetDescriptionList", this::workItems);
        ops.put("GetBookingAmount", this::workItems);
        ops.put("DeleteCheckInWorkList", r -> deleteWorkItem(r.needInt("item_id"), r.need("type")));
        ops.put("DeleteWorkItem", r -> deleteWorkItem(r.needInt("description_id"), null));
        ops.put("UpdateInspectionAmount", this::updateInspectionAmount);
        ops.put("GetBookingList", this::leadList);
        ops.put("AcknowledgementBooking", r -> {
            JsonObject lead = byId("leads", r.needInt("booking_id"), "Booking");
            if (num(lead, "is_acknowledged") == 1) {
                throw new Refused("Booking already acknowledged");
            }
            lead.addProperty("is_acknowledged", 1);
            return ok("Booking acknowledged successfully");
        });
        ops.put("DeleteBooking", r -> remove("leads", byId("leads", r.needInt("booking_id"), "Booking"), "Booking deleted successfully"));
        ops.put("GetInstantServiceList", r -> seeded(r, "instant_services", "date", "instant_service_list"));
        ops.put("GetEnquiryList", r -> seeded(r, "enquiries", "updated_date", "enquiry_list"));
        ops.put("GetRemainderList", this::reminderList);
        ops.put("AddRemainder", this::addReminder);
        ops.put("UpdateRemainder", r -> {
            JsonObject m = byId("reminders", r.needInt("reminder_id"), "Reminder");
            String desc = r.str("desc") != null ? r.str("desc") : r.str("description");
            m.addProperty("date", date(r.need("service_reminder_date"), "service_reminder_date"));
            if (desc != null) {
                m.addProperty("description", desc.trim());
            }
            return ok("Reminder updated successfully");
        });
        ops.put("DeleteRemainder", r -> remove("reminders", byId("reminders", r.needInt("reminder_id"), "Reminder"), "Reminder deleted successfully"));
        ops.put("GetEmployeeList", r -> page(r, "employee_list", employees().map(this::employee).toList(), false));
        ops.put("AddEmployee", r -> saveEmployee(r, false));
        ops.put("EditEmployee", r -> saveEmployee(r, true));
        ops.put("DeleteEmployee", r -> {
            activeEmployee(r.needInt("employee_id")).addProperty("active", false);
            return ok("Employee deleted successfully");
        });
        ops.put("GetCustomerList", this::customerList);
        ops.put("GetCompletedList", this::completedList);
        reset();
    }

    /** Reloads data.json ("@today", "@today-3 10:00:00" become dates relative to today) and drops uploads. */
    synchronized void reset() {
        try (Stream<Path> uploads = Files.walk(imageDir)) {
            state = resolveDates(JsonParser.parseString(Files.readString(dataFile))).getAsJsonObject();
            uploads.filter(p -> !p.equals(imageDir)).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What appConfig answers as update_status: 1 an optional update, 2 a forced one. */
    synchronized void setUpdateStatus(int status) {
        state.addProperty("update_status", status);
    }

    /** Appends copies of the list's first row, as a busier workshop's list holds. */
    synchronized void addCopies(String list, int copies) {
        for (int i = 0; i < copies; i++) {
            arr(list).add(arr(list).get(0).deepCopy());
        }
    }

    synchronized JsonObject handle(Request r) {
        Function<Request, JsonObject> op = ops.get(r.op);
        if (op == null) {
            return error("Unknown operation " + r.op);
        }
        if (!r.op.equals("WorkshopLogin") && !r.op.equals("ForgotPassword") && !tokens.contains(r.str("auth_token"))) {
            return obj("error", true, "message", "Invalid auth token", "status_code", 501);
        }
        try {
            return op.apply(r);
        } catch (Refused e) {
            return error(e.getMessage());
        }
    }

    private JsonObject login(Request r) {
        JsonObject w = state.getAsJsonObject("workshop");
        if (!r.need("email_id").equalsIgnoreCase(str(w, "email_id")) || !r.need("password").equals(str(w, "password"))) {
            throw new Refused("Invalid email or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject info = w.deepCopy();
        info.remove("password");
        info.remove("gcm_id");
        info.addProperty("auth_token", token);
        return with(ok("Login successful"), "workshop_details", info);
    }

    private JsonObject appConfig(Request r) {
        JsonObject a = obj("error", false, "message", "App config", "update_status", num(state, "update_status"),
                "editJobCardPrice", bool(state, "editJobCardPrice"), "contact_details", state.get("contact_details").deepCopy(),
                "car_make_list", makes("car"), "bike_make_list", makes("bike"));
        a.add("service_list", list(rows("services").map(o -> obj("service_id", num(o, "id"), "service_name", str(o, "name")))));
        a.add("gst_list", list(rows("gst").map(JsonObject::deepCopy)));
        a.add("employee_list", list(employees().map(this::employee)));
        a.add("insurance_list", list(rows("insurances").map(o -> obj("insurance_id", num(o, "id"), "insurance_name", str(o, "name")))));
        return with(a, "designation_list", list(rows("designations").map(o -> obj("id", num(o, "id"), "designation", str(o, "name")))));
    }

    private JsonArray makes(String type) {
        return list(rows("makes").filter(m -> type.equals(str(m, "type"))).map(m -> obj("id", num(m, "id"),
                "description", str(m, "name"), "image", str(m, "image"), "type", type, "created_date", str(m, "created_date"),
                "updated_date", str(m, "updated_date"), "model_list", list(objects(m.getAsJsonArray("models"))
                        .map(d -> obj("id", num(d, "id"), "brand_name", str(d, "name")))))));
    }

    private JsonObject homeDetails(Request r) {
        Map<String, Long> stages = rows("job_cards").collect(Collectors.groupingBy(j -> str(j, "status"), Collectors.counting()));
        String[] keys = {"open_count", "check_in_estimate", "in_progress_count", "vehicle_ready", "completed_count"};
        JsonObject a = ok("Home details");
        for (int i = 0; i < keys.length; i++) {
            a.addProperty(keys[i], String.valueOf(stages.getOrDefault(STAGES.get(i), 0L)));
        }
        String today = LocalDate.now().toString();
        a.addProperty("reminder_count", rows("reminders").filter(m -> today.equals(str(m, "date"))).count());
        a.addProperty("lead_count", rows("leads").filter(l -> "1".equals(str(l, "status"))).count());
        a.addProperty("average_count", Math.round(rows("job_cards").mapToDouble(j -> dbl(j, "rating")).filter(x -> x > 0).average().orElse(0)));
        return a;
    }

    /** AddNewBooking (a new job card, queued) or EditBooking (booking_id; stage unchanged). */
    private JsonObject saveJobCard(Request r, boolean edit) {
        JsonObject job = edit ? openJob(r) : null;
        String phone = phone(r.need("customer_phone_no"));
        String name = r.need("customer_name");
        int makeId = r.needInt("make_id");
        int modelId = model(makeId, r.needInt("model_id")).get("id").getAsInt();
        int serviceId = byId("services", r.needInt("service_id"), "Service").get("id").getAsInt();
        String vehicleNo = vehicleNo(r.need("vehicle_no"));
        String fuel = state.getAsJsonArray("fuel_types").asList().stream().map(JsonElement::getAsString)
                .filter(f -> f.equalsIgnoreCase(r.need("fuel_type"))).findFirst().orElseThrow(() -> new Refused("Invalid fuel type"));
        String serviceDate = date(r.need("service_date"), "service_date");
        int advisor = num(activeEmployee(r.needInt("service_advisor_id")), "id");
        String description = r.need("description");
        boolean pickup = "1".equals(r.str("pick_up"));
        int pickupPerson = pickup ? num(activeEmployee(r.needInt("pick_up_person_id")), "id") : 0;
        String pickupDate = pickup ? dateTime(r.need("pick_up_date"), "pick_up_date") : null;
        Integer reminderId = edit ? null : r.optInt("reminder_id");
        JsonObject reminder = reminderId == null || reminderId == 0 ? null : byId("reminders", reminderId, "Reminder");
        Integer referenceId = edit ? null : r.optInt("reference_id");
        JsonObject lead = referenceId == null ? null : byId("leads", referenceId, "User booking");
        if (lead != null && !"1".equals(str(lead, "status"))) {
            throw new Refused("User booking already converted");
        }
        JsonObject customer = customer(name, phone, r.str("customer_email"), r.str("customer_address"),
                obj("vehicle_no", vehicleNo, "make_id", makeId, "model_id", modelId, "fuel_type", fuel));
        if (!edit) {
            job = obj("id", nextId("job_cards"), "status", STAGES.get(0), "total_amount", 0, "estimate_amount", 0,
                    "created_date", now(), "stage_dates", new JsonObject(), "checks", new JsonObject());
            if (reminder != null) {
                job.addProperty("reminder_id", reminderId);
                arr("reminders").remove(reminder);
            }
            if (lead != null) {
                job.addProperty("reference_id", referenceId);
                lead.addProperty("status", "2");
            }
            arr("job_cards").add(job);
        }
        job.remove("pickup_date");
        for (Map.Entry<String, JsonElement> e : obj("customer_id", num(customer, "id"), "customer_name", name, "mobile_no", phone, "email", str(customer, "email"),
                "address", str(customer, "address"), "vehicle_no", vehicleNo, "make_id", makeId, "model_id", modelId,
                "service_id", serviceId, "fuel_type", fuel, "service_date", serviceDate, "pickup_status", pickup,
                "pickup_person", pickupPerson, "pickup_date", pickupDate, "advisor_id", advisor, "description", description,
                "updated_date", now()).entrySet()) {
            job.add(e.getKey(), e.getValue());
        }
        JsonObject a = ok(edit ? "Booking updated successfully" : "Booking added successfully");
        a.addProperty("booking_id", num(job, "id"));
        return a;
    }

    /** The customer of this phone (made if new), with the vehicle added or updated. */
    private JsonObject customer(String name, String phone, String email, String address, JsonObject vehicle) {
        JsonObject c = rows("customers").filter(o -> phone.equals(str(o, "mobile_no"))).findFirst().orElse(null);
        if (c == null) {
            c = obj("id", nextId("customers"), "mobile_no", phone, "email", "", "address", "", "vehicles", new JsonArray());
            arr("customers").add(c);
        }
        c.addProperty("name", name);
        if (email != null) {
            c.addProperty("email", email.trim());
        }
        if (address != null) {
            c.addProperty("address", address.trim());
        }
        JsonArray vehicles = c.getAsJsonArray("vehicles");
        vehicles.asList().removeIf(v -> str(v.getAsJsonObject(), "vehicle_no").equalsIgnoreCase(str(vehicle, "vehicle_no")));
        vehicles.add(vehicle);
        return c;
    }

    private JsonObject customerDetails(Request r) {
        String phone = r.need("mobile_no");
        JsonObject c = rows("customers").filter(o -> phone.equals(str(o, "mobile_no"))).findFirst()
                .orElseThrow(() -> new Refused("No customer found"));
        return copy(obj("error", false, "message", "Customer found", "vehicle_list",
                list(objects(c.getAsJsonArray("vehicles")).map(v -> named(copy(new JsonObject(), v, "vehicle_no", "fuel_type"), v, "make", "model")))),
                c, "name", "email", "address");
    }

    /** With status: the job cards of that stage; without: the rated ones (rating list). Optional customer_id. */
    private JsonObject jobCardList(Request r) {
        String stage = r.str("status");
        Integer customerId = r.optInt("customer_id");
        Predicate<JsonObject> filter = stage == null || stage.isEmpty() ? j -> dbl(j, "rating") > 0 : j -> stage.equals(str(j, "status"));
        return page(r, "booking_list", rows("job_cards").filter(filter).filter(j -> customerId == null || num(j, "customer_id") == customerId)
                .sorted(Comparator.comparingInt((JsonObject j) -> -num(j, "id"))).map(this::dealerBooking).toList(), false);
    }

    private JsonObject dealerBooking(JsonObject j) {
        int id = num(j, "id");
        int stage = STAGES.indexOf(str(j, "status"));
        JsonObject dates = j.getAsJsonObject("stage_dates");
        JsonObject worker = find("employees", num(j, "employee_id"));
        JsonObject d = named(obj("booking_id", id, "mobile_mo", str(j, "mobile_no"), "email_id", str(j, "email"),
                "make_image", str(find("makes", num(j, "make_id")), "image"), "advisor_name", str(find("employees", num(j, "advisor_id")), "name"),
                "jobcard_description", str(j, "description"), "check_in_status", stage >= 1, "inspection_completed_status", stage >= 1, "service_under_progress_status", stage >= 2,
                "vehicle_ready_status", stage >= 3, "vehicle_delivered_status", stage >= 4,
                "check_in_date", str(dates, STAGES.get(1)), "service_progress_date", str(dates, STAGES.get(2)),
                "vehicle_ready_date", str(dates, STAGES.get(3)), "vehicle_delivered_date", str(dates, STAGES.get(4)),
                "employee_name", str(worker, "name"), "employee_no", str(worker, "phone"),
                "designation_name", worker == null ? null : str(find("designations", num(worker, "designation_id")), "name"),
                "inspection_completed_images_count", "0", "rating", dbl(j, "rating")), j, "make_name", "model", "service_name");
        copy(d, j, "customer_id", "customer_name", "address", "vehicle_no", "fuel_type", "service_date", "advisor_id", "pickup_status",
                "pickup_person", "pickup_date", "status", "delivery_date_time", "total_amount", "estimate_amount", "vehicle_drop",
                "next_service_date", "rating_description", "date_of_rating", "created_date", "updated_date");
        IMAGE_COUNTS.forEach((st, key) -> d.addProperty(key, String.valueOf(images(id, st).count())));
        return d;
    }

    /** Moves the job card on by exactly one stage; each stage takes its own params. */
    private JsonObject updateBookingStatus(Request r) {
        JsonObject j = job(r);
        String target = r.need("status_update_type");
        int to = STAGES.indexOf(target);
        int from = STAGES.indexOf(str(j, "status"));
        if (to != from + 1) {
            throw new Refused(to <= 0 ? "Unknown status " + target : "Booking is at " + STAGES.get(from) + ", not before " + target);
        }
        JsonObject set = new JsonObject();
        if (target.equals("check_in_completed")) {
            Upload signature = r.files.get("cus_signature");
            if (signature == null || signature.data().length == 0) {
                throw new Refused("Customer signature is required");
            }
            if (!blank(r.str("approximate_delivery_date"))) {
                String time = r.str("approximate_delivery_time");
                set.addProperty("delivery_date_time", date(r.str("approximate_delivery_date"), "approximate_delivery_date") + " "
                        + (blank(time) ? "00:00:00" : time(time, "approximate_delivery_time")));
            }
            set.addProperty("signature", store("signatures/booking_" + num(j, "id"), signature));
        } else if (target.equals("service_under_progress") && r.optInt("emp_id") != null) {
            set.addProperty("employee_id", num(activeEmployee(r.optInt("emp_id")), "id"));
        } else if (target.equals("vehicle_ready")) {
            set.addProperty("total_amount", Math.round(number(r.need("final_amount"), "final_amount")));
            set.addProperty("delivery_date_time", dateTime(r.need("delivery_date_time"), "delivery_date_time"));
            set.addProperty("vehicle_drop", "1".equals(r.str("vehicle_drop")) ? "1" : "0");
            if (!blank(r.str("next_service_date"))) {
                set.addProperty("next_service_date", date(r.str("next_service_date"), "next_service_date"));
            }
        }
        set.entrySet().forEach(e -> j.add(e.getKey(), e.getValue()));
        j.addProperty("status", target);
        j.getAsJsonObject("stage_dates").addProperty(target, now());
        j.addProperty("updated_date", now());
        return ok("Status updated successfully");
    }

    private JsonObject imageList(Request r) {
        JsonObject j = job(r);
        JsonObject a = with(ok("Images"), "status_image_list", list(images(num(j, "id"), imageStage(r))
                .map(i -> obj("image_id", num(i, "id"), "image_path", str(i, "path")))));
        a.addProperty("isCompleted", STAGES.get(4).equals(str(j, "status")));
        return a;
    }

    private JsonObject addImage(Request r) {
        int bookingId = num(job(r), "id");
        String stage = imageStage(r);
        Upload file = r.files.get("image");
        if (file == null || file.data().length == 0) {
            throw new Refused("Image file is required");
        }
        int id = nextId("images");
        String path = store("booking_" + bookingId + "/" + stage + "_" + id, file);
        arr("images").add(obj("id", id, "booking_id", bookingId, "stage", stage, "path", path, "created_date", now()));
        return obj("error", false, "message", "Image uploaded successfully", "image_id", id, "image_path", path);
    }

    private String imageStage(Request r) {
        if (!IMAGE_COUNTS.containsKey(r.need("status"))) {
            throw new Refused("Unknown status " + r.need("status"));
        }
        return r.need("status");
    }

    private Stream<JsonObject> images(int bookingId, String stage) {
        return rows("images").filter(i -> num(i, "booking_id") == bookingId && stage.equals(str(i, "stage")));
    }

    private String store(String base, Upload file) {
        String name = String.valueOf(file.fileName());
        String path = base + (name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg");
        try {
            Files.createDirectories(imageDir.resolve(path).getParent());
            Files.write(imageDir.resolve(path), file.data());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }

    private JsonObject checkList(Request r) {
        JsonObject j = job(r);
        JsonObject checks = j.getAsJsonObject("checks");
        JsonObject a = page(r, "check_in_items_list", rows("checklist").map(c -> {
            JsonObject tick = checks.getAsJsonObject(str(c, "id"));
            return obj("item_id", num(c, "id"), "title", str(c, "title"), "type", str(c, "type"),
                    "is_checked", bool(tick, "checked"), "count", num(tick, "count"), "is_verified", bool(tick, "verified"));
        }).toList(), true);
        a.addProperty("kms_driven", num(j, "kms_driven"));
        a.addProperty("description", str(j, "check_remarks"));
        return a;
    }

    /**
     * Raw JSON check_in_items_list. UpdateCheckList: [{item_id, status "1"/"0", count}] plus
     * kms_driven and description; UpdateVerifyCheckList: [{item_id, status true/false}] sets the verified ticks.
     */
    private JsonObject updateCheckList(Request r, boolean verify) {
        JsonObject j = openJob(r);
        List<JsonObject> items = objects(r.array("check_in_items_list")).toList();
        items.stream().filter(e -> find("checklist", num(e, "item_id")) == null).findFirst().ifPresent(e -> {
            throw new Refused("Checklist item " + str(e, "item_id") + " not found");
        });
        Integer kms = verify ? null : r.optInt("kms_driven");
        JsonObject checks = j.getAsJsonObject("checks");
        for (JsonObject e : items) {
            String key = String.valueOf(num(e, "item_id"));
            JsonObject old = checks.has(key) ? checks.getAsJsonObject(key) : obj("checked", false, "count", 0);
            boolean checked = verify ? bool(old, "checked") : flag(e.get("status"));
            checks.add(key, obj("checked", checked, "count", verify ? num(old, "count") : checked ? num(e, "count") : 0,
                    "verified", verify ? flag(e.get("status")) : checked && bool(old, "verified")));
        }
        if (kms != null) {
            j.addProperty("kms_driven", kms);
        }
        if (!verify && r.str("description") != null) {
            j.addProperty("check_remarks", r.str("description"));
        }
        return ok(verify ? "Checklist verified successfully" : "Checklist updated successfully");
    }

    private JsonObject catalogue(Request r, String kind) {
        job(r);
        return page(r, "spare_labour_list", rows(kind + "s").map(c -> item(kind, c, null, true)).toList(), true);
    }

    /** A SpareLabour of catalogue item c, priced as job item ji when given; item_list = its linked items. */
    private JsonObject item(String kind, JsonObject c, JsonObject ji, boolean links) {
        JsonObject p = ji == null ? c : ji;
        double amount = dbl(p, "amount");
        double tax = dbl(p, "tax");
        int qty = num(ji, "quantity");
        JsonObject o = obj("item_id", num(c, "id"), "item_name", str(c, "name"), "item_amount", amount, "item_quantity", qty,
                "rate", round(qty * amount), "item_tax_percentage", tax, "item_tax_amount", round(amount * tax / 100),
                "is_completed", bool(ji, "is_completed"), "is_issued", bool(ji, "is_issued"), "item_list", new JsonArray());
        int self = kind.equals("spare") ? 0 : 1;
        String other = kind.equals("spare") ? "labour" : "spare";
        for (JsonElement pair : links ? state.getAsJsonArray("links") : new JsonArray()) {
            if (pair.getAsJsonArray().get(self).getAsInt() == num(c, "id")) {
                o.getAsJsonArray("item_list").add(item(other, find(other + "s", pair.getAsJsonArray().get(1 - self).getAsInt()), null, false));
            }
        }
        return o;
    }

    private JsonObject jobItems(Request r) {
        JsonObject j = job(r);
        JsonArray labours = new JsonArray();
        JsonArray spares = new JsonArray();
        double[] sums = new double[4];
        jobItemRows(num(j, "id")).forEach(ji -> {
            String kind = str(ji, "kind");
            JsonObject o = item(kind, find(kind + "s", num(ji, "item_id")), ji, true);
            int k = kind.equals("labour") ? 0 : 2;
            sums[k] += dbl(o, "rate");
            sums[k + 1] += dbl(o, "item_quantity") * dbl(o, "item_tax_amount");
            (k == 0 ? labours : spares).add(o);
        });
        double total = round(sums[0] + sums[1] + sums[2] + sums[3]);
        int n = labours.size() + spares.size();
        return obj("error", false, "message", n == 0 ? "No records found" : "Job card items", "labour_list", labours, "spare_list", spares,
                "labour_subcost", round(sums[0]), "labour_gst_cost", round(sums[1]), "spares_subcost", round(sums[2]),
                "spare_gst_cost", round(sums[3]), "estimate_cost", num(j, "estimate_amount") > 0 ? num(j, "estimate_amount") : total,
                "total_cost", num(j, "total_amount"), "description", str(j, "description"), "total_count", n, "page_count", n > 0 ? 1 : 0);
    }

    private Stream<JsonObject> jobItemRows(int bookingId) {
        return rows("job_items").filter(ji -> num(ji, "booking_id") == bookingId);
    }

    private JsonObject jobItem(int bookingId, String kind, int itemId) {
        return jobItemRows(bookingId).filter(x -> kind.equals(str(x, "kind")) && num(x, "item_id") == itemId).findFirst().orElse(null);
    }

    /**
     * Raw JSON with two bodies: items with vehicle_labour_id replace the job card's catalogue items of the
     * lists sent (ticks kept); items with description append free-text work items.
     */
    private JsonObject addWorkList(Request r) {
        int bookingId = num(openJob(r), "id");
        Map<String, JsonArray> lists = Map.of("labour", r.array("labour_list"), "spare", r.array("spares_list"));
        List<JsonObject> fresh = new ArrayList<>();
        if (lists.values().stream().flatMap(Workshop::objects).anyMatch(e -> e.has("vehicle_labour_id"))) {
            lists.forEach((kind, list) -> objects(list).forEach(e -> {
                JsonObject c = byId(kind + "s", Request.toInt(str(e, "vehicle_labour_id"), "vehicle_labour_id"), "Catalogue " + kind);
                JsonObject old = jobItem(bookingId, kind, num(c, "id"));
                double amount = e.has("amount") ? number(str(e, "amount"), "amount") : 0;
                fresh.removeIf(x -> kind.equals(str(x, "kind")) && num(x, "item_id") == num(c, "id"));
                fresh.add(obj("booking_id", bookingId, "kind", kind, "item_id", num(c, "id"), "quantity", Math.max(1, num(e, "quantity")),
                        "amount", amount > 0 ? amount : dbl(c, "amount"), "tax", dbl(c, "tax"),
                        "is_completed", bool(old, "is_completed"), "is_issued", bool(old, "is_issued")));
            }));
            arr("job_items").asList().removeIf(x -> num(x.getAsJsonObject(), "booking_id") == bookingId
                    && r.params.has(str(x.getAsJsonObject(), "kind").equals("labour") ? "labour_list" : "spares_list"));
            fresh.forEach(arr("job_items")::add);
            return ok("Spares and labour saved successfully");
        }
        lists.forEach((kind, list) -> objects(list).forEach(e -> {
            if (blank(str(e, "description"))) {
                throw new Refused("Missing description");
            }
            fresh.add(obj("booking_id", bookingId, "kind", kind.equals("spare") ? "spares" : kind, "description", str(e, "description").trim(),
                    "is_issued", flag(e.get("is_issued")), "quantity", 1, "rate", 0.0, "amount", 0.0));
        }));
        if (fresh.isEmpty()) {
            throw new Refused("Nothing to add");
        }
        int id = nextId("work_items");
        for (JsonObject w : fresh) {
            w.addProperty("id", id++);
            arr("work_items").add(w);
        }
        return ok("Work list updated successfully");
    }

    /** Raw JSON: labour_list / spares_list [{id, is_completed "1"/"0", is_issued "1"/"0"}] on the job card's items. */
    private JsonObject updateWorkCheckList(Request r) {
        int bookingId = num(openJob(r), "id");
        Map<JsonObject, JsonObject> updates = new IdentityHashMap<>();
        Map.of("labour", r.array("labour_list"), "spare", r.array("spares_list")).forEach((kind, list) -> objects(list).forEach(e -> {
            JsonObject item = jobItem(bookingId, kind, Request.toInt(String.valueOf(str(e, "id")), "id"));
            if (item == null) {
                throw new Refused(kind + " item " + str(e, "id") + " is not on this job card");
            }
            updates.put(item, e);
        }));
        updates.forEach((item, e) -> {
            item.addProperty("is_completed", flag(e.get("is_completed")));
            item.addProperty("is_issued", flag(e.get("is_issued")));
        });
        return ok("Work status updated successfully");
    }

    /** GetCheckInWorkList, GetDescriptionList and GetBookingAmount: the job card's free-text items by kind. */
    private JsonObject workItems(Request r) {
        JsonObject j = job(r);
        List<JsonObject> rows = rows("work_items").filter(w -> num(w, "booking_id") == num(j, "id")).toList();
        JsonObject a = obj("error", false, "message", rows.isEmpty() ? "No records found" : "Work items",
                "description", str(j, "description"), "estimate_cost", num(j, "estimate_amount"), "total_cost", num(j, "total_amount"),
                "total_count", rows.size(), "page_count", rows.isEmpty() ? 0 : 1);
        for (String kind : List.of("labour", "spares")) {
            List<JsonObject> mine = rows.stream().filter(w -> kind.equals(str(w, "kind"))).toList();
            a.add(kind.equals("labour") ? "labour_list1" : "spare_list1", list(mine.stream().map(w -> obj("id", num(w, "id"),
                    "description", str(w, "description"), "quantity", num(w, "quantity"), "rate", dbl(w, "rate"),
                    "amount", dbl(w, "amount"), "is_issued", bool(w, "is_issued")))));
            a.addProperty(kind + "_subcost", round(mine.stream().mapToDouble(w -> dbl(w, "amount")).sum()));
        }
        return a;
    }

    private JsonObject deleteWorkItem(int id, String type) {
        JsonObject w = byId("work_items", id, "Work item");
        if (type != null && !str(w, "kind").startsWith(type.toLowerCase().replaceAll("s$", ""))) {
            throw new Refused("Work item " + id + " is not of type " + type);
        }
        checkOpen(find("job_cards", num(w, "booking_id")));
        return remove("work_items", w, "Item deleted successfully");
    }

    /** Raw JSON: estimate_amount, labour_list / spares_list [{id, quantity (or qty), rate}]; amount = quantity × rate. */
    private JsonObject updateInspectionAmount(Request r) {
        JsonObject j = openJob(r);
        int estimate = r.needInt("estimate_amount");
        Map<JsonObject, JsonObject> updates = new IdentityHashMap<>();
        Stream.concat(objects(r.array("labour_list")), objects(r.array("spares_list"))).forEach(e -> {
            JsonObject w = find("work_items", Request.toInt(String.valueOf(str(e, "id")), "id"));
            if (w == null || num(w, "booking_id") != num(j, "id")) {
                throw new Refused("Work item " + str(e, "id") + " not found");
            }
            updates.put(w, e);
        });
        updates.forEach((w, e) -> {
            int qty = Math.max(1, num(e, e.has("quantity") ? "quantity" : "qty"));
            double rate = e.has("rate") ? number(str(e, "rate"), "rate") : 0;
            w.addProperty("quantity", qty);
            w.addProperty("rate", rate);
            w.addProperty("amount", round(qty * rate));
        });
        j.addProperty("estimate_amount", estimate);
        return ok("Estimate updated successfully");
    }

    private JsonObject leadList(Request r) {
        String status = r.need("status");
        return page(r, "booking_list", rows("leads").filter(l -> status.equals(str(l, "status")))
                .sorted(Comparator.comparingInt((JsonObject l) -> -num(l, "id"))).map(l -> named(copy(obj("booking_id", num(l, "id")), l,
                        "customer_name", "customer_phone_no", "service_date", "vehicle_no", "is_acknowledged", "pick_up_date_time",
                        "latitude", "longitude", "status"), l, "brand", "modal", "service_type")).toList(), false);
    }

    private JsonObject seeded(Request r, String name, String dateKey, String key) {
        return page(r, key, rows(name).sorted(Comparator.comparing((JsonObject o) -> str(o, dateKey)).reversed()).toList(), false);
    }

    /** service_date = that day; else filter_type this_month (default) / past / upcoming, relative to today. */
    private JsonObject reminderList(Request r) {
        LocalDate today = LocalDate.now();
        String filter = String.valueOf(r.str("filter_type")).toLowerCase();
        Predicate<LocalDate> keep = !blank(r.str("service_date")) ? LocalDate.parse(date(r.str("service_date"), "service_date"))::equals
                : filter.contains("past") ? d -> d.isBefore(today)
                : filter.contains("upcoming") ? d -> d.isAfter(today)
                : d -> d.getYear() == today.getYear() && d.getMonth() == today.getMonth();
        return page(r, "reminder_list", rows("reminders").filter(m -> keep.test(LocalDate.parse(str(m, "date"))))
                .sorted(Comparator.comparing((JsonObject m) -> str(m, "date")).thenComparingInt(m -> num(m, "id")))
                .map(m -> named(copy(obj("reminder_id", num(m, "id"), "follow_up_date", str(m, "date")), m,
                        "customer_name", "mobile_no", "vehicle_no", "description"), m, "make_name", "model", "service_name")).toList(), false);
    }

    private JsonObject addReminder(Request r) {
        int makeId = r.needInt("make_id");
        JsonObject m = obj("id", nextId("reminders"), "customer_name", r.need("customer_name"), "mobile_no", phone(r.need("customer_phone_no")),
                "vehicle_no", vehicleNo(r.need("vehicle_no")), "make_id", makeId, "model_id", num(model(makeId, r.needInt("model_id")), "id"),
                "service_id", num(byId("services", r.needInt("service_id"), "Service"), "id"),
                "date", date(r.need("service_reminder_date"), "service_reminder_date"),
                "description", r.str("description") == null ? "" : r.str("description").trim());
        arr("reminders").add(m);
        return obj("error", false, "message", "Reminder added successfully", "reminder_id", num(m, "id"));
    }

    private Stream<JsonObject> employees() {
        return rows("employees").filter(e -> bool(e, "active"));
    }

    private JsonObject employee(JsonObject e) {
        return obj("employee_id", num(e, "id"), "employee_name", str(e, "name"), "employee_no", str(e, "phone"),
                "designation", str(find("designations", num(e, "designation_id")), "name"));
    }

    private JsonObject activeEmployee(int id) {
        return employees().filter(e -> num(e, "id") == id).findFirst().orElseThrow(() -> new Refused("Employee not found"));
    }

    private JsonObject saveEmployee(Request r, boolean edit) {
        JsonObject e = edit ? activeEmployee(r.needInt("employee_id")) : obj("id", nextId("employees"), "active", true);
        String name = r.need("employee_name");
        String phone = phone(r.need("employee_no"));
        int designation = num(byId("designations", r.needInt("designation_id"), "Designation"), "id");
        e.addProperty("name", name);
        e.addProperty("phone", phone);
        e.addProperty("designation_id", designation);
        if (!edit) {
            arr("employees").add(e);
        }
        return obj("error", false, "message", edit ? "Employee updated successfully" : "Employee added successfully", "employee_id", num(e, "id"));
    }

    private JsonObject customerList(Request r) {
        return page(r, "customer_list", rows("customers").sorted(Comparator.comparing((JsonObject c) -> str(c, "name").toLowerCase()))
                .map(c -> copy(obj("customer_id", num(c, "id")), c, "name", "mobile_no", "email", "address")).toList(), false);
    }

    /** Delivered job cards as Booking rows (service_date = delivery date-time), of one customer when customer_id is given. */
    private JsonObject completedList(Request r) {
        Integer customerId = r.optInt("customer_id");
        Function<JsonObject, String> delivered = j -> str(j.getAsJsonObject("stage_dates"), STAGES.get(4));
        return page(r, "booking_list", rows("job_cards").filter(j -> STAGES.get(4).equals(str(j, "status")))
                .filter(j -> customerId == null || num(j, "customer_id") == customerId)
                .sorted(Comparator.comparing(delivered).reversed())
                .map(j -> named(obj("booking_id", num(j, "id"), "customer_id", num(j, "customer_id"), "customer_name", str(j, "customer_name"),
                        "customer_phone_no", str(j, "mobile_no"), "service_date", delivered.apply(j), "vehicle_no", str(j, "vehicle_no"),
                        "is_acknowledged", 1, "ratting", dbl(j, "rating") > 0 ? String.valueOf(dbl(j, "rating")) : null, "status", "3"),
                        j, "brand", "modal", "service_type")).toList(), false);
    }

    private JsonObject job(Request r) {
        return byId("job_cards", r.needInt("booking_id"), "Booking");
    }

    private JsonObject openJob(Request r) {
        return checkOpen(job(r));
    }

    private static JsonObject checkOpen(JsonObject j) {
        if (STAGES.get(4).equals(str(j, "status"))) {
            throw new Refused("Booking already delivered");
        }
        return j;
    }

    private JsonObject model(int makeId, int modelId) {
        return objects(byId("makes", makeId, "Make").getAsJsonArray("models")).filter(m -> num(m, "id") == modelId)
                .findFirst().orElseThrow(() -> new Refused("Model not found"));
    }

    /** Adds the names of x's make, model (and service) under the given keys. */
    private JsonObject named(JsonObject o, JsonObject x, String... keys) {
        o.addProperty(keys[0], str(byId("makes", num(x, "make_id"), "Make"), "name"));
        o.addProperty(keys[1], str(model(num(x, "make_id"), num(x, "model_id")), "name"));
        if (keys.length > 2) {
            o.addProperty(keys[2], str(find("services", num(x, "service_id")), "name"));
        }
        return o;
    }

    private static String phone(String value) {
        if (!value.matches("\\d{10}")) {
            throw new Refused("Invalid mobile number");
        }
        return value;
    }

    private static String vehicleNo(String value) {
        String[] parts = value.split("/", -1);
        if (parts.length != 4 || Stream.of(parts).anyMatch(Workshop::blank)) {
            throw new Refused("Invalid vehicle number");
        }
        return Stream.of(parts).map(p -> p.trim().toUpperCase()).collect(Collectors.joining("/"));
    }

    /** The first yyyy-M-d in value, as yyyy-MM-dd (group() throws IllegalStateException when there is none). */
    static String date(String value, String key) {
        Matcher m = DATE.matcher(value);
        try {
            m.find();
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))).toString();
        } catch (IllegalStateException | DateTimeException e) {
            throw new Refused("Invalid " + key);
        }
    }

    /** Lenient: the first date and the first h:mm[:ss] [am|pm] after it (the app sends several forms). */
    static String dateTime(String value, String key) {
        Matcher d = DATE.matcher(value);
        return date(value, key) + " " + time(d.find() ? value.substring(d.end()) : value, key);
    }

    static String time(String value, String key) {
        Matcher m = TIME.matcher(value);
        try {
            m.find();
            int hour = Integer.parseInt(m.group(1)) % (m.group(4) == null ? 24 : 12) + ("p".equalsIgnoreCase(m.group(4)) ? 12 : 0);
            return LocalTime.parse(String.format("%02d:%s:%s", hour, m.group(2), m.group(3) == null ? "00" : m.group(3))).format(DateTimeFormatter.ISO_LOCAL_TIME);
        } catch (IllegalStateException | DateTimeException e) {
            throw new Refused("Invalid " + key);
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> x.setValue(resolveDates(x.getValue())));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().asList().replaceAll(Workshop::resolveDates);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = SEED_DATE.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))) + m.group(2));
            }
        }
        return e;
    }

    private static double number(String value, String key) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Refused("Invalid " + key);
        }
    }

    private static boolean blank(String value) {
        return value == null || value.isBlank();
    }

    /** One page (size 10, or everything when all) of rows under key, with total_count and page_count. */
    private static JsonObject page(Request r, String key, List<JsonObject> rows, boolean all) {
        int size = all ? Math.max(rows.size(), 1) : PAGE_SIZE;
        Integer page = r.optInt("page_no");
        if (page != null && page < 1) {
            throw new Refused("Invalid page_no");
        }
        return obj("error", false, "message", rows.isEmpty() ? "No records found" : "Records found",
                key, list(rows.stream().skip((long) ((page == null ? 1 : page) - 1) * size).limit(size).map(JsonObject::deepCopy)),
                "total_count", rows.size(), "page_count", (rows.size() + size - 1) / size);
    }

    private JsonArray arr(String name) {
        return state.getAsJsonArray(name);
    }

    private Stream<JsonObject> rows(String name) {
        return objects(arr(name));
    }

    private static Stream<JsonObject> objects(JsonArray a) {
        return a.asList().stream().map(JsonElement::getAsJsonObject);
    }

    private JsonObject find(String name, int id) {
        return rows(name).filter(o -> num(o, "id") == id).findFirst().orElse(null);
    }

    private JsonObject byId(String name, int id, String what) {
        return Optional.ofNullable(find(name, id)).orElseThrow(() -> new Refused(what + " not found"));
    }

    private JsonObject remove(String name, JsonObject row, String message) {
        arr(name).remove(row);
        return ok(message);
    }

    private int nextId(String name) {
        return rows(name).mapToInt(o -> num(o, "id")).max().orElse(0) + 1;
    }

    static JsonObject ok(String message) {
        return obj("error", false, "message", message);
    }

    static JsonObject error(String message) {
        return obj("error", true, "message", message);
    }

    /** Copies the given members of from that are present. */
    private static JsonObject copy(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k).deepCopy());
            }
        }
        return to;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    /** An object from key/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            if (kv[i + 1] instanceof JsonElement x) {
                o.add(k, x);
            } else if (kv[i + 1] instanceof Number x) {
                o.addProperty(k, x);
            } else if (kv[i + 1] instanceof Boolean x) {
                o.addProperty(k, x);
            } else if (kv[i + 1] != null) {
                o.addProperty(k, kv[i + 1].toString());
            }
        }
        return o;
    }

    private static JsonArray list(Stream<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String k) {
        String v = str(o, k);
        return blank(v) ? 0 : Request.toInt(v, k);
    }

    private static double dbl(JsonObject o, String k) {
        String v = str(o, k);
        return blank(v) ? 0 : number(v, k);
    }

    private static boolean bool(JsonObject o, String k) {
        return flag(o == null ? null : o.get(k));
    }

    static boolean flag(JsonElement e) {
        return e != null && e.isJsonPrimitive() && (e.getAsString().trim().equals("1") || e.getAsString().trim().equalsIgnoreCase("true"));
    }

    private static double round(double x) {
        return Math.round(x * 100) / 100.0;
    }
}
