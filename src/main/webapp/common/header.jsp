<%@ include file="/common/taglibs.jsp" %>
<div id="statusBar"></div>
<script type="text/javascript">
  (function () {
    var xhr = new XMLHttpRequest();
    xhr.open("GET", "<%= request.getContextPath() %>/ajax.do?method=getStatusBar", true);
    xhr.onreadystatechange = function () {
      if (xhr.readyState == 4 && xhr.status == 200) {
        document.getElementById("statusBar").innerHTML = xhr.responseText;
      }
    };
    xhr.send(null);
  })();
</script>
<%@ include file="/common/menu.jsp" %>
<hr/>
